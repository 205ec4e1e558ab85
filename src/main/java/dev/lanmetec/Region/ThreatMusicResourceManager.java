package dev.lanmetec.Region;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.lanmetec.config.RegionsConfig;
import dev.lanmetec.config.ThreatMusicConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ThreatMusicResourceManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ThreatMusicResourceManager.class);
    private static final String MOD_ID = "threatmusicmod";

    /**
     * Maps a key such as "cave/drums" (the path between sounds/threatmusic/ and .ogg) to the full
     * resource identifier. It is filled only during a reload.
     */
    private static final Map<String, class_2960> threatMusic = new HashMap<>();
    /**
     * Same scheme as threatMusic, but for files under sounds/songs/, which region "songs" arrays
     * refer to.
     */
    private static final Map<String, class_2960> songs = new HashMap<>();

    public static void initialize() {
        // Each call to initialize registers one more listener, so calling it twice would run the
        // whole reload twice per reload.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        // This is the identifier under which Fabric tracks the listener.
                        return class_2960.method_60655(MOD_ID, "resource_loader");
                    }
                    @Override
                    public void method_14491(class_3300 manager) {
                        // Clearing first means sounds or regions removed from packs do not linger
                        // after a reload.
                        threatMusic.clear();
                        songs.clear();
                        RegionManager.clearRegions();
                        LOGGER.info("[ThreatMusicMod] Reloading resources...");

                        // SOUNDS
                        manager.method_14488("sounds/threatmusic",
                                        id -> id.method_12832().endsWith(".ogg"))
                                .forEach((id, res) -> {
                                    // Files from other namespaces are ignored, even when they sit
                                    // under the same folder.
                                    if (!MOD_ID.equals(id.method_12836())) return;
                                    // Strips the prefix and extension, so
                                    // sounds/threatmusic/cave/drums.ogg gives "cave/drums".
                                    // Subfolders stay part of the key.
                                    String key = id.method_12832()
                                            .substring("sounds/threatmusic/".length(),
                                                    id.method_12832().length() - ".ogg".length());
                                    threatMusic.put(key, id);
                                    LOGGER.info("[ThreatMusicMod] Found threatMusic: {}", id.method_12832());
                                });

                        // Same scan as above; the substring only works because the listing returns
                        // full paths that start with this folder.
                        manager.method_14488("sounds/songs",
                                        id -> id.method_12832().endsWith(".ogg"))
                                .forEach((id, res) -> {
                                    if (!MOD_ID.equals(id.method_12836())) return;
                                    String key = id.method_12832()
                                            .substring("sounds/songs/".length(),
                                                    id.method_12832().length() - ".ogg".length());
                                    songs.put(key, id);
                                    LOGGER.info("[ThreatMusicMod] Found song: {}", id.method_12832());
                                });

                        // REGIONS
                        Gson gson = new Gson();
                        // Region files are read only after both sound maps are filled, because the
                        // key lookups below depend on them.
                        manager.method_14488("regions",
                                        id -> id.method_12832().endsWith(".json"))
                                .forEach((id, res) -> {
                                    if (!MOD_ID.equals(id.method_12836())) return;
                                    // Both streams close automatically. Any exception while
                                    // parsing this file is logged, and only this file is skipped.
                                    try (InputStream is = res.method_14482();
                                         InputStreamReader reader = new InputStreamReader(is)) {

                                        JsonObject root = gson.fromJson(reader, JsonObject.class);
                                        // A file without a "name" field throws here because get
                                        // returns null, so the whole file is skipped.
                                        String regionName = root.get("name").getAsString();

                                        // parse day layers
                                        List<List<class_2960>> layersIds = new ArrayList<>();
                                        // Without "layers" the day layers stay an empty list.
                                        // Region treats an empty list like no day layers and falls
                                        // back to night layers.
                                        if (root.has("layers")) {
                                            for (JsonElement layerElem : root.getAsJsonArray("layers")) {
                                                List<class_2960> single = new ArrayList<>();
                                                for (JsonElement fileElem : layerElem.getAsJsonArray()) {
                                                    String key = fileElem.getAsString();
                                                    class_2960 soundId = threatMusic.get(key);
                                                    // Unknown keys are dropped one by one. A layer whose
                                                    // keys are all unknown is still added as an empty
                                                    // list, which Region's random pick skips.
                                                    if (soundId != null) single.add(soundId);
                                                    else LOGGER.warn(
                                                            "[ThreatMusicMod] Missing threatMusic key '{}' in region '{}', skipping",
                                                            key, regionName);
                                                }
                                                layersIds.add(single);
                                            }
                                        }

                                        // parse night layers
                                        List<List<class_2960>> nightIds = null;
                                        // Unlike day layers, night layers and songs stay null when
                                        // their field is absent.
                                        if (root.has("nightLayers")) {
                                            nightIds = new ArrayList<>();
                                            for (JsonElement layerElem : root.getAsJsonArray("nightLayers")) {
                                                List<class_2960> single = new ArrayList<>();
                                                for (JsonElement fileElem : layerElem.getAsJsonArray()) {
                                                    String key = fileElem.getAsString();
                                                    class_2960 sid = threatMusic.get(key);
                                                    if (sid != null) single.add(sid);
                                                    else LOGGER.warn(
                                                            "[ThreatMusicMod] Missing threatMusic key '{}' in nightLayers for region '{}', skipping",
                                                            key, regionName);
                                                }
                                                nightIds.add(single);
                                            }
                                        }

                                        // parse pure music
                                        List<class_2960> musicIds = null;
                                        if (root.has("songs")) {
                                            musicIds = new ArrayList<>();
                                            for (JsonElement m : root.getAsJsonArray("songs")) {
                                                String key = m.getAsString();
                                                class_2960 sid = songs.get(key);
                                                // An unknown song key is left out, so a "songs"
                                                // array with only unknown keys yields an empty list,
                                                // and getMusic returns null for it.
                                                if (sid != null) musicIds.add(sid);
                                                else LOGGER.warn(
                                                        "[ThreatMusicMod] Missing song key '{}' in region '{}', skipping",
                                                        key, regionName);
                                            }
                                        }

                                        // finally register the new multi-layered Region
                                        Region region = new Region(regionName, layersIds, nightIds, musicIds);
                                        // A later file with the same name replaces this region in
                                        // RegionManager.
                                        RegionManager.registerRegion(region);
                                        LOGGER.info("[ThreatMusicMod] Registered region: {}", regionName);

                                    } catch (Exception e) {
                                        // Passing e as the final argument makes SLF4J log the
                                        // stack trace along with the identifier.
                                        LOGGER.error("[ThreatMusicMod] Failed parsing region {}:", id, e);
                                    }
                                });

                        LOGGER.info("[ThreatMusicMod] Merging RegionsConfig from resource packs");
                        RegionsConfig regionsCfg = RegionsConfig.instance();
                        // The configs merge after regions are registered, and each is saved right
                        // after merging on every reload.
                        regionsCfg.mergeFromResourcePacks(manager);
                        regionsCfg.save();

                        LOGGER.info("[ThreatMusicMod] Merging ThreatMusicConfig from resource packs");
                        ThreatMusicConfig mainCfg = ThreatMusicConfig.instance();
                        mainCfg.mergeFromResourcePacks(manager);
                        mainCfg.save();
                    }
                }
        );
    }

    public static Map<String, class_2960> getThreatMusic() {
        // Read-only view of the live map, so it reflects later reloads but cannot be used to
        // modify the map.
        return Collections.unmodifiableMap(threatMusic);
    }

    public static Map<String, class_2960> getSongs() {
        // Same kind of live, unmodifiable view over the songs map.
        return Collections.unmodifiableMap(songs);
    }
}
