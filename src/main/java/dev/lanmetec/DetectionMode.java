/*
 * Lists the three ways a region is chosen for threat music; each carries the label and tooltip
 * text that the settings screen shows, and cycling follows declaration order: BIOME,
 * SINGLE_REGION, OFF, then back to BIOME.
 */
package dev.lanmetec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * How RegionManager picks the region to play. MusicSettingsScreen cycles through these in
 * declaration order.
 */
@Environment(EnvType.CLIENT)
public enum DetectionMode {
    BIOME("Biome", "Plays the region mapped to the biome you are in, or the raid region during a raid."),
    SINGLE_REGION("Single Region", "Always plays the region chosen below."),
    OFF("Off", "Plays no threat music.");

    private final String displayName;
    private final String toolTip;

    DetectionMode(String displayName, String toolTip) {
        this.displayName = displayName;
        this.toolTip = toolTip;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getToolTip() {
        return toolTip;
    }
}
