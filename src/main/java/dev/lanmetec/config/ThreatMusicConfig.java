package dev.lanmetec.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.lanmetec.DetectionMode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3300;

@Environment(EnvType.CLIENT)
public class ThreatMusicConfig {
    public static final String MOD_ID = "threatmusicmod";
    public static final String FILE_NAME = "threatMusicConfig.json";
    private static final Path CONFIG_FILE =
            FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ThreatMusicConfig config;

    // settings
    public DetectionMode detectionMode = DetectionMode.BIOME;
    public boolean ambientMusicEnabled = true;
    public String currentRegion = "Outskirts";
    public boolean forceConfig = false;

    private ThreatMusicConfig() {}

    public static ThreatMusicConfig instance() {
        // Loads on the first call only; every later call returns the same object, including any
        // changes not yet saved.
        return config == null ? (config = load()) : config;
    }

    private static ThreatMusicConfig load() {
        if (Files.exists(CONFIG_FILE)) {
            try (var reader = Files.newBufferedReader(CONFIG_FILE)) {
                // Gson builds through the private no-arg constructor, so fields missing from the
                // file keep their declared defaults; an empty file gives all defaults. Any read or
                // parse error is rethrown unchecked.
                return Objects.requireNonNullElseGet(GSON.fromJson(reader, ThreatMusicConfig.class), ThreatMusicConfig::new);
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        // Without a file, defaults are held in memory only; nothing is written until save() is
        // called.
        return new ThreatMusicConfig();
    }

    public void save() {
        try (var writer = Files.newBufferedWriter(CONFIG_FILE)) {
            // Serializes the shared static instance and replaces the whole file.
            GSON.toJson(config, writer);
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** applies forced overrides from resource packs */
    public void mergeFromResourcePacks(class_3300 rm) {
        // Every resource whose path ends with FILE_NAME is read. When several set forceConfig, the
        // one visited last wins.
        rm.method_14488(MOD_ID, p -> p.method_12832().endsWith(FILE_NAME))
          .forEach((id, res) -> {
              try (var r = new InputStreamReader(res.method_14482())) {
                  ThreatMusicConfig pack =
                          GSON.fromJson(r, ThreatMusicConfig.class);
                  // Empty files and packs without forceConfig change nothing; forcing packs replace
                  // all four settings together, never just some of them.
                  if (pack != null && pack.forceConfig) {
                      this.detectionMode      = pack.detectionMode;
                      this.ambientMusicEnabled = pack.ambientMusicEnabled;
                      this.currentRegion      = pack.currentRegion;
                      this.forceConfig        = pack.forceConfig;
                  }
              } catch (IOException e) { throw new RuntimeException(e); }
          });
    }
}
