/*
 * Builds a client-side settings screen that copies the detection mode, ambient toggle, current
 * region, raid region and a lock flag from two config singletons on each init, then lays out one
 * centred column of buttons that cycle or toggle those values. Each click writes straight into the
 * in-memory config objects; only Done or closing calls save on both configs, stops the
 * custom_sound sound and returns to the parent screen. The single-region selector and its preview
 * are enabled only in SINGLE_REGION mode, and when forceConfig is set every control except Done is
 * disabled and given a locked tooltip.
 */
package dev.lanmetec.screen;

import dev.lanmetec.DetectionMode;
import dev.lanmetec.Region.RegionManager;
import dev.lanmetec.config.RegionsConfig;
import dev.lanmetec.config.ThreatMusicConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_344;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;
import net.minecraft.class_8666;

@Environment(EnvType.CLIENT)
public class MusicSettingsScreen extends class_437 {
    /**
     * Screen to return to from both Done and close, so the caller's screen is restored rather than
     * closed.
     */
    private final class_437 parent;
    /**
     * Shared instance: writes made by the click handlers are visible to the rest of the program
     * before any save.
     */
    private final ThreatMusicConfig config = ThreatMusicConfig.instance();
    private final RegionsConfig regionsConfig = RegionsConfig.instance();

    /**
     * Working copies refreshed from config at each init; because clicks also write through to
     * config, a rebuilt screen shows the same values.
     */
    private DetectionMode currentMode;
    private boolean isAmbientEnabled;
    private String currentRegion;
    private String raidRegion;
    private boolean forceConfig;

    /**
     * Held as fields because handlers update labels and other buttons; the mode handler touches
     * regionButton and previewButton, which are assigned later in init but only read when a click
     * happens.
     */
    private class_4185 modeButton;
    private class_4185 regionButton;
    private class_4185 raidRegionButton;
    private class_4185 ambientButton;
    private class_4185 regionConfigButton;
    private class_344 previewButton;

    private static final class_2960 SPEAKER_ICON_TEXTURE_A = class_2960.method_60655("threatmusicmod", "speaker_icon_a");
    private static final class_2960 SPEAKER_ICON_TEXTURE_D = class_2960.method_60655("threatmusicmod", "speaker_icon_d");

    /**
     * Enum declaration order is the cycling order used by the mode button.
     */
    private static final List<DetectionMode> MODES = List.of(DetectionMode.values());

    public MusicSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Music Settings"));
        this.parent = parent;
    }

    public boolean method_25421() { return false; }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.currentMode = config.detectionMode;
        this.isAmbientEnabled = config.ambientMusicEnabled;
        this.currentRegion = config.currentRegion;
        this.raidRegion = regionsConfig.raidRegion;
        this.forceConfig = config.forceConfig;

        // Snapshot taken once per init; the region handler cycles through this list, whereas the
        // raid handler fetches a fresh list on each click.
        List<String> regionKeys = RegionManager.getAllRegionNames();

        // x centres the 200-wide column, e.g. width 480 gives x = 140; rows start at a quarter of
        // the height and step down by bh + gap = 28.
        int bw = 200, bh = 20, gap = 8;
        int x = (this.field_22789 - bw) / 2;
        int y0 = this.field_22790 / 4;

        modeButton = class_4185.method_46430(class_2561.method_43470("Mode: " + currentMode.getDisplayName()),
                        button -> {
                            // Advances to the next mode and wraps, e.g. with three modes index 2
                            // becomes (2 + 1) % 3 = 0.
                            int i = (MODES.indexOf(currentMode) + 1) % MODES.size();
                            currentMode = MODES.get(i);
                            config.detectionMode = currentMode;
                            modeButton.method_25355(class_2561.method_43470("Mode: " + currentMode.getDisplayName()));
                            modeButton.method_47400(class_7919.method_47407(class_2561.method_43470(currentMode.getToolTip())));
                            // Only the single-region selector and its preview depend on mode; the
                            // raid controls stay enabled.
                            regionButton.field_22763 = currentMode == DetectionMode.SINGLE_REGION;
                            previewButton.field_22763 = currentMode == DetectionMode.SINGLE_REGION;
                        }).method_46434(x, y0, bw, bh)
                .method_46436(class_7919.method_47407(class_2561.method_43470(currentMode.getToolTip())))
                .method_46431();
        this.method_37063(modeButton);

        regionButton = class_4185.method_46430(class_2561.method_43470("Region: " + currentRegion),
                        button -> {
                            // An unknown current region gives indexOf -1, so the next index is 0
                            // and the first region is picked; an empty list would make the modulo
                            // divide by zero.
                            int idx = regionKeys.indexOf(currentRegion);
                            idx = (idx + 1) % regionKeys.size();
                            currentRegion = regionKeys.get(idx);
                            config.currentRegion = currentRegion;
                            regionButton.method_25355(class_2561.method_43470("Region: " + currentRegion));
                        }).method_46434(x, y0 + (bh + gap), bw - bh - gap, bh)
                .method_46431();
        // Initial enablement must match what the mode handler would set, since that handler runs
        // only on clicks.
        regionButton.field_22763 = currentMode == DetectionMode.SINGLE_REGION;
        this.method_37063(regionButton);

        int iconSize = 20;
        // Right-aligns the 20-pixel icon in the column at x + 180, just past the 172-wide region
        // button (bw - bh - gap) with an 8-pixel gap.
        int btnX = x + bw - iconSize;
        int btnY = y0 + (bh + gap);
        var speakerTextures = new class_8666(SPEAKER_ICON_TEXTURE_D, SPEAKER_ICON_TEXTURE_A);

        // Reads currentRegion when clicked, so the demo follows the latest cycled region.
        previewButton = new class_344(btnX, btnY, iconSize, iconSize, speakerTextures,
                button -> RegionManager.playDemo(this.field_22787, currentRegion), class_2561.method_43470(""));
        previewButton.field_22763 = currentMode == DetectionMode.SINGLE_REGION;
        this.method_37063(previewButton);

        // Raid Region selector and preview button
        raidRegionButton = class_4185.method_46430(class_2561.method_43470("Raid Region: " + raidRegion),
                button -> {
                    List<String> allRegions = RegionManager.getAllRegionNames();
                    int idx = allRegions.indexOf(raidRegion);
                    idx = (idx + 1) % allRegions.size();
                    raidRegion = allRegions.get(idx);
                    regionsConfig.raidRegion = raidRegion;
                    raidRegionButton.method_25355(class_2561.method_43470("Raid Region: " + raidRegion));
                }).method_46434(x, y0 + 2 * (bh + gap), bw - bh - gap, bh)
                .method_46431();
        this.method_37063(raidRegionButton);

        // Kept local, so it is reachable only from this init; the lock block below disables it
        // directly.
        class_344 raidPreviewButton = new class_344(btnX, y0 + 2 * (bh + gap), iconSize, iconSize, speakerTextures,
                button -> RegionManager.playDemo(this.field_22787, raidRegion), class_2561.method_43470(""));
        this.method_37063(raidPreviewButton);

        ambientButton = class_4185.method_46430(class_2561.method_43470("Ambient Music: " + (isAmbientEnabled ? "ON" : "OFF")),
                        button -> {
                            isAmbientEnabled = !isAmbientEnabled;
                            config.ambientMusicEnabled = isAmbientEnabled;
                            ambientButton.method_25355(class_2561.method_43470("Ambient Music: " + (isAmbientEnabled ? "ON" : "OFF")));
                        }).method_46434(x, y0 + 3 * (bh + gap), bw, bh)
                .method_46431();
        this.method_37063(ambientButton);

        regionConfigButton = class_4185.method_46430(class_2561.method_43470("Configure Regions"),
                button -> this.field_22787.method_1507(new RegionConfigScreen(this))).method_46434(x, y0 + 4 * (bh + gap), bw, bh).method_46431();
        this.method_37063(regionConfigButton);

        // Done persists both configs, stops any preview that is still playing, then returns to the
        // parent.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            config.save();
            regionsConfig.save();
            // The sound manager may be absent, so stopping the preview is skipped in that case.
            if (this.field_22787.method_1483() != null)
                this.field_22787.method_1483().method_4875(class_2960.method_60655("threatmusicmod", "custom_sound"), class_3419.field_15253);
            this.field_22787.method_1507(parent);
        }).method_46434(x, y0 + 5 * (bh + gap), bw, bh).method_46431());

        // Lock config if required
        List<class_4185> allButtons = List.of(modeButton, regionButton, raidRegionButton, ambientButton, regionConfigButton);
        // Applied after all enablement above so the lock overrides the SINGLE_REGION rule; the
        // Done button is left out so the screen can still be left.
        if (forceConfig) {
            for (class_4185 btn : allButtons) {
                btn.field_22763 = false;
                btn.method_47400(class_7919.method_47407(class_2561.method_43470("Configuration is locked by resource pack.")));
            }
            // The preview buttons are a different type from the list above and are disabled
            // separately.
            previewButton.field_22763 = false;
            raidPreviewButton.field_22763 = false;
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Draws the title centred horizontally at y = 15 after the widgets.
        ctx.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // Same effect as Done, except the sound is stopped before saving.
        if (this.field_22787.method_1483() != null)
            this.field_22787.method_1483().method_4875(class_2960.method_60655("threatmusicmod", "custom_sound"), class_3419.field_15253);
        config.save();
        regionsConfig.save();
        this.field_22787.method_1507(parent);
    }
}
