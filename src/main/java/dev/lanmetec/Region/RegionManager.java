/*
 * Keeps a static map from name to Region and decides which region fits the client's current
 * situation. ThreatMusicResourceManager empties and refills this map on every resource reload
 * through clearRegions and registerRegion. getRegion turns the player's biome into an identifier
 * string, then follows the detection mode in ThreatMusicConfig. That mode either forces one
 * region, turns music off, or looks up a raid or biome region in RegionsConfig. playDemo stops the
 * custom sound and passes a region's alternating demo instance to the client's music manager.
 */
package dev.lanmetec.Region;

import dev.lanmetec.DetectionMode;
import dev.lanmetec.ThreatMusicMod;
import dev.lanmetec.ThreatMusicModClient;
import dev.lanmetec.config.RegionsConfig;
import dev.lanmetec.config.ThreatMusicConfig;
import dev.lanmetec.mixin.client.GetBossBarsMixin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_337;
import net.minecraft.class_3419;
import net.minecraft.class_345;
import net.minecraft.class_6880;

@Environment(EnvType.CLIENT)
public class RegionManager {

    // Map to store registered regions by name
    private static final Map<String, Region> regions = new HashMap<>();

    /**
     * Regions are keyed by getName(). A duplicate name replaces the earlier region after a
     * warning, so the last one registered wins.
     */
    public static void registerRegion(Region region) {
        if (regions.containsKey(region.getName())) {
            ThreatMusicMod.LOGGER.warn("Region with name {} already exists. Overwriting it.", region.getName());
        }
        regions.put(region.getName(), region);
    }

    public static Region getRegion(class_310 client) {
        // Reads the biome at the player's block position in the client world, so both field_1687
        // and field_1724 must be non-null here.
        class_6880<class_1959> currentBiomeEntry = client.field_1687.method_23753(client.field_1724.method_24515());
        System.out.println("Current Biome: " + getBiomeName(currentBiomeEntry));
        String currentBiomeName = getBiomeName(currentBiomeEntry);
        // Boss bars are used to detect an ongoing raid
        class_337 bossBarHud = client.field_1705.method_1740();
        // The boss bar map is reached through the GetBossBarsMixin accessor interface cast onto
        // the HUD object.
        Map<UUID, class_345> bossBars = ((GetBossBarsMixin) bossBarHud).getBossBars();
        DetectionMode mode = ThreatMusicConfig.instance().detectionMode;
        switch (mode) {
            case SINGLE_REGION:
                // user is forcing one region
                String singleRegion = ThreatMusicConfig.instance().currentRegion;
                System.out.println("Current region: " + singleRegion);
                // An unknown configured name returns null instead of falling back to the biome
                // lookup.
                if (regions.containsKey(singleRegion)) {
                    return regions.get(singleRegion);
                } else {
                    ThreatMusicMod.LOGGER.warn("Single region '{}' not found in registered regions.", singleRegion);
                    return null;
                }
            case OFF:
                // user disabled music
                return null;
            // Covers any mode other than SINGLE_REGION and OFF. A boss bar whose title contains
            // "Raid" overrides the biome, and the match is case-sensitive on a substring, so a bar
            // titled "Raid - Victory" also selects the raid region.
            default:
                for (Map.Entry<UUID, class_345> entry : bossBars.entrySet()) {
                    if (entry.getValue().method_5414().getString().contains("Raid")) {
                        // This returns null if raidRegion names no registered region.
                        return regions.get(RegionsConfig.instance().raidRegion);
                    }
                }

                // Retrieve the region for the current biome
                String regionName = RegionsConfig.instance().biomeRegions.getOrDefault(currentBiomeName, "Outskirts");

                // An unmapped biome falls back to the name "Outskirts". If the resulting name is
                // not registered, the map lookup yields null.
                return regions.get(regionName);
        }
    }

    public static void playDemo(class_310 client, String regionName) {
        // Get the region by name
        Region region = regions.get(regionName);
        if (region != null) {
            // Stop any currently playing custom sound
            if (client.method_1483() != null) {
                // Only the threatmusicmod:custom_sound sound in this category is stopped before
                // the demo starts.
                client.method_1483().method_4875(class_2960.method_60655("threatmusicmod", "custom_sound"), class_3419.field_15253);
            }

            // Play the demo
            ThreatMusicMod.LOGGER.info("Playing demo for region: " + region.getName());
            // Each call flips the region's day/night toggle, so consecutive demos alternate layer
            // sets. If the region has no layers at all, the demo is null and play receives that
            // null.
            ThreatMusicModClient.musicManager.play(region.getThreatMusicDemo());
        } else {
            ThreatMusicMod.LOGGER.warn("No region found to play demo.");
        }
    }

    public static String getBiomeName(class_6880<class_1959> biome) {
        return getBiomeIdentifier(biome).toString();
    }

    private static class_2960 getBiomeIdentifier(class_6880<class_1959> biome) {
        // A registered biome yields its registry key's identifier. A direct, unregistered entry
        // gets an id in the "unregistered" namespace whose path is the entry's runtime class
        // simple name.
        return biome.method_40229()
                .map(
                        biomeKey -> biomeKey.method_29177(),
                        biomeValue -> {
                            System.out.println("Unregistered Biome: " + biomeValue);
                            return class_2960.method_60655("unregistered", biomeValue.getClass().getSimpleName());
                        });
    }

    public static void clearRegions() {
        regions.clear();
        ThreatMusicMod.LOGGER.info("All regions have been cleared.");
    }


    public static List<String> getAllRegionNames() {
        // Returns a copy, so callers can change the list without touching the registry. Its order
        // follows HashMap iteration and is not stable.
        return new ArrayList<>(regions.keySet());
    }

    public static String getFriendlyBiomeName(String biomeId) {
        // Handle null or empty input
        if (biomeId == null || biomeId.isEmpty()) {
            // Both null and empty input map to the same placeholder.
            return "Unknown";
        }

        // Split the biome ID by ':' and get the name part
        String[] parts = biomeId.split(":");
        // For "minecraft:dark_forest" the part after the first colon is used, so "dark_forest"
        // becomes "Dark Forest". Any text after a second colon is dropped.
        String rawName = parts.length > 1 ? parts[1] : parts[0]; // Handle cases with or without a namespace

        // Split by '_' to handle multiple words
        String[] words = rawName.split("_");

        // Capitalize the first letter of each word
        StringBuilder friendlyName = new StringBuilder();
        for (String word : words) {
            // Empty pieces from doubled, leading or trailing underscores are skipped, so "a__b"
            // becomes "A B".
            if (word.length() > 0) {
                // Only the first letter is upper-cased; the rest of each word keeps its original
                // case.
                friendlyName.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1))
                        .append(" ");
            }
        }

        // Return the formatted name, trimmed to remove trailing spaces
        return friendlyName.toString().trim();
    }


}
