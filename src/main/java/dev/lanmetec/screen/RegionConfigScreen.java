/*
 * Shows a scrollable, searchable list of the biome IDs that are keys of the region config's
 * biomeRegions map, sorted by friendly name, each row pairing a button that cycles that biome's
 * region with a preview that plays the region's demo. Typing in the search field rebuilds the rows
 * from the sorted snapshot, keeping names that contain the text regardless of case. Cycling writes
 * into biomeRegions in memory; Done or closing saves the config, stops custom_sound and returns to
 * the parent, while Reset All restores the defaults, saves and opens a fresh screen.
 */
package dev.lanmetec.screen;

import dev.lanmetec.Region.RegionManager;
import dev.lanmetec.config.RegionsConfig;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_342;
import net.minecraft.class_344;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_6379;
import net.minecraft.class_8666;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class RegionConfigScreen extends class_437 {
    private final class_437 parent;
    private BiomeListWidget biomeList;
    private class_342 searchField;
    private final RegionsConfig config = RegionsConfig.instance();
    private List<String> allBiomeIds;

    private static final class_2960 SPEAKER_ICON_A = class_2960.method_60655("threatmusicmod", "speaker_icon_a");
    private static final class_2960 SPEAKER_ICON_D = class_2960.method_60655("threatmusicmod", "speaker_icon_d");


    public RegionConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Threat Music Biome Regions"));
        this.parent = parent;
    }

    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Sorts by case-insensitive friendly name rather than raw ID; computed once per init, so
        // searches filter this snapshot instead of re-reading the map.
        this.allBiomeIds = config.biomeRegions.keySet().stream()
                .sorted((a, b) -> RegionManager.getFriendlyBiomeName(a).compareToIgnoreCase(RegionManager.getFriendlyBiomeName(b)))
                .collect(Collectors.toList());

        // A 200-wide field centred at y = 35, above the list, which starts at y = 65.
        this.searchField = new class_342(this.field_22793, this.field_22789 / 2 - 100, 35, 200, 20, class_2561.method_43470("Search biomes..."));
        this.searchField.method_47404(class_2561.method_43470("Search biomes..."));
        // Every text change triggers a full rebuild of the rows.
        this.searchField.method_1863(this::onSearchChanged);
        this.method_37063(this.searchField);

        // The list fills the height minus 96 with 24-pixel rows, e.g. height 240 gives a 144-pixel
        // list.
        this.biomeList = new BiomeListWidget(this.field_22787, this.field_22789, this.field_22790 - 96, 65, 24);
        // An empty search matches every name, since any string contains "", so all biomes are
        // listed.
        populateBiomeList("");
        this.method_37063(this.biomeList);

        // Reset/Done buttons
        int btnW = 150, btnH = 20;
        int half = this.field_22789 / 2;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset All"), button -> {
                    // Clearing before putAll drops biomes missing from the defaults instead of
                    // keeping their old regions.
                    config.biomeRegions.clear();
                    config.biomeRegions.putAll(config.defaultBiomeRegions);
                    config.save();
                    // A new screen is opened because existing rows keep their region in their
                    // button labels and would otherwise show stale values.
                    this.field_22787.method_1507(new RegionConfigScreen(parent));
                })
                .method_46434(half - btnW - 5, this.field_22790 - 29, btnW, btnH)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            config.save();
            if (this.field_22787.method_1483() != null)
                this.field_22787.method_1483().method_4875(class_2960.method_60655("threatmusicmod", "custom_sound"), class_3419.field_15253);
            this.field_22787.method_1507(parent);
        }).method_46434(half + 5, this.field_22790 - 29, btnW, btnH).method_46431());
    }

    private void onSearchChanged(String searchText) {
        populateBiomeList(searchText);
    }

    private void populateBiomeList(String searchText) {
        // Clears old rows first so each search replaces the list instead of appending to it.
        this.biomeList.method_25339();
        String lowerCaseSearch = searchText.toLowerCase();

        List<String> filteredBiomes = allBiomeIds.stream()
                .filter(biomeId -> {
                    String friendlyName = RegionManager.getFriendlyBiomeName(biomeId).toLowerCase();
                    return friendlyName.contains(lowerCaseSearch);
                })
                .collect(Collectors.toList());

        filteredBiomes.forEach(id -> this.biomeList.addBiomeEntry(new BiomeListEntry(id)));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The list is drawn before the other widgets and the title is drawn last at y = 12, so
        // they stay on top.
        biomeList.method_25394(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        if (this.field_22787.method_1483() != null)
            this.field_22787.method_1483().method_4875(class_2960.method_60655("threatmusicmod", "custom_sound"), class_3419.field_15253);
        config.save();
        this.field_22787.method_1507(parent);
    }

    @Environment(EnvType.CLIENT)
    private static class BiomeListWidget extends class_4265<BiomeListEntry> {
        public BiomeListWidget(class_310 client, int width, int height, int top, int itemHeight) {
            super(client, width, height, top, itemHeight);
        }

        public void addBiomeEntry(BiomeListEntry entry) { super.method_25321(entry); }
        @Override public void method_25339() { super.method_25339(); }

        /**
         * Matches the span each entry lays out: 150 + 120 + 5 + 20 = 295.
         */
        public int method_25322() { return 295; }

        @Nullable
        public class_364 method_25399() { return super.method_25336(); }
    }

    @Environment(EnvType.CLIENT)
    private class BiomeListEntry extends class_4265.class_4266<BiomeListEntry> {
        private final String biomeId;
        private final class_2561 label;
        private final class_4185 regionButton;
        private final class_344 previewButton;
        /**
         * Each entry keeps its own snapshot of region names, taken when the list is rebuilt.
         */
        private final List<String> allRegions;

        public BiomeListEntry(String biomeId) {
            this.biomeId = biomeId;
            this.label = class_2561.method_43470(RegionManager.getFriendlyBiomeName(biomeId));
            this.allRegions = RegionManager.getAllRegionNames();

            // Falls back to the default mapping when the biome has no entry; if neither exists,
            // concatenation shows "null".
            String currentRegion = config.biomeRegions.getOrDefault(biomeId, config.defaultBiomeRegions.get(biomeId));

            this.regionButton = class_4185.method_46430(class_2561.method_43470("Region: " + currentRegion), (btn) -> cycleRegion())
                    .method_46437(120, 20).method_46431();

            var speakerTextures = new class_8666(SPEAKER_ICON_D, SPEAKER_ICON_A);
            // Looks the region up again at click time, so the demo follows any cycling done since
            // construction.
            this.previewButton = new class_344(0, 0, 20, 20, speakerTextures, (btn) -> {
                String selectedRegion = config.biomeRegions.getOrDefault(biomeId, config.defaultBiomeRegions.get(biomeId));
                RegionManager.playDemo(class_310.method_1551(), selectedRegion);
            });
        }

        private void cycleRegion() {
            // Recovers the current region by stripping the "Region: " prefix from the label, e.g.
            // "Region: Forest" gives "Forest", so label and prefix must stay in the same format;
            // an unknown name gives index -1 and wraps to the first region.
            String current = regionButton.method_25369().getString().substring("Region: ".length());
            int idx = allRegions.indexOf(current);
            idx = (idx + 1) % allRegions.size();
            String newRegion = allRegions.get(idx);
            regionButton.method_25355(class_2561.method_43470("Region: " + newRegion));
            // Only the in-memory map changes; Done, close or Reset All perform the save.
            config.biomeRegions.put(biomeId, newRegion);
        }

        /**
         * Both lists return the same two buttons so they receive input and narration.
         */
        public List<? extends class_364> method_25396() { return List.of(regionButton, previewButton); }

        public List<? extends class_6379> method_37025() { return List.of(regionButton, previewButton); }

        /**
         * Positions are set again on every render because rows scroll; the label is centred
         * vertically, e.g. (24 - 9) / 2 = 7 pixels down a 24-pixel row.
         */
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            context.method_27535(field_22793, this.label, x + 5, y + (entryHeight - 9) / 2, 0xFFFFFF);

            regionButton.method_46421(x + 150);
            regionButton.method_46419(y);
            regionButton.method_25394(context, mouseX, mouseY, tickDelta);

            // Places the preview 5 pixels after the region button, which ends at x + 270.
            previewButton.method_46421(x + 150 + 120 + 5);
            previewButton.method_46419(y);
            previewButton.method_25394(context, mouseX, mouseY, tickDelta);
        }
    }
}
