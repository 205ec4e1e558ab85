/*
 * Holds the user's biome-to-region map and raid region, loaded lazily from a JSON file in the
 * Fabric config directory and written back by save. Resource packs supply defaults through
 * mergeFromResourcePacks, which fills only the biomes and raid region the user has not set, while
 * defaultBiomeRegions keeps the packs' own map apart and is never written to the file.
 */
package dev.lanmetec.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3300;

@Environment(EnvType.CLIENT)
public class RegionsConfig {
    public static final String MOD_ID = "threatmusicmod";
    public static final String FILE_NAME = "regionsConfig.json";
    private static final Path CONFIG_FILE =
            FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static RegionsConfig config;

    // settings
    public String raidRegion;
    public Map<String, String> biomeRegions = new HashMap<>();
    /** The biome map of the resource packs; not saved. */
    public transient Map<String, String> defaultBiomeRegions = new HashMap<>();

    private RegionsConfig() {}

    public static RegionsConfig instance() {
        // Loads on the first call and caches the result, so later calls return the same object and
        // edits to it last until save.
        return config == null ? (config = load()) : config;
    }

    private static RegionsConfig load() {
        if (Files.exists(CONFIG_FILE)) {
            try (var reader = Files.newBufferedReader(CONFIG_FILE)) {
                // Gson returns null for an empty file, so that case falls back to a fresh instance
                // with empty maps; malformed JSON or a read error is rethrown unchecked.
                return Objects.requireNonNullElseGet(GSON.fromJson(reader, RegionsConfig.class), RegionsConfig::new);
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        return new RegionsConfig();
    }

    public void save() {
        try (var writer = Files.newBufferedWriter(CONFIG_FILE)) {
            // Writes the cached instance rather than this object; the two are the same when the
            // object came from instance().
            GSON.toJson(config, writer);
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** takes the biome defaults and the raid region from resource packs */
    public void mergeFromResourcePacks(class_3300 rm) {
        // Defaults come only from the packs loaded now.
        defaultBiomeRegions.clear();
        rm.method_14488(MOD_ID, p -> p.method_12832().endsWith(FILE_NAME))
          .forEach((id, res) -> {
              try (var r = new InputStreamReader(res.method_14482())) {
                  RegionsConfig pack = GSON.fromJson(r, RegionsConfig.class);
                  if (pack == null) return;
                  // Biomes the user already mapped keep their region.
                  defaultBiomeRegions.putAll(pack.biomeRegions);
                  // Packs merge in the order they are found: for a biome mapped by two packs, the
                  // first one fills the user map, while defaultBiomeRegions keeps the last one.
                  pack.biomeRegions.forEach(biomeRegions::putIfAbsent);
                  if (raidRegion == null) raidRegion = pack.raidRegion;
              } catch (IOException e) { throw new RuntimeException(e); }
          });
    }
}
