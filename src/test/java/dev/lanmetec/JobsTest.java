/*
 * End-to-end tests that launch a separate client process per run, feed it typed commands and check
 * its printed sounds, hud and screen sections as well as the JSON files written to the config
 * folder of a temporary game directory. Each test covers one behaviour a user sees: startup, pack
 * reload, region choice, layered threat music, ambient songs, damage tracking, HUD pips and the
 * settings screens.
 */
package dev.lanmetec;

import static dev.lanmetec.StandIn.audible;
import static dev.lanmetec.StandIn.count;
import static dev.lanmetec.StandIn.last;
import static dev.lanmetec.StandIn.pack;
import static dev.lanmetec.StandIn.run;
import static dev.lanmetec.StandIn.sections;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the mod, driven through the stand-in client. */
class JobsTest {
    // Options: 1 Music & Sounds, 3 Threat Music. Music Settings: 1 Mode, 2 Region, 3 its preview,
    // 4 Raid Region, 5 its preview, 6 Ambient Music, 7 Configure Regions, 8 Done.
    static final String[] OPEN_SETTINGS = {"options", "click 3"};

    /**
     * Each test gets a fresh temporary game directory; run passes it as the game directory, so
     * config files land in its config folder.
     */
    @TempDir
    Path dir;

    /**
     * Joins two command arrays, so OPEN_SETTINGS plus "tick" gives {"options", "click 3", "tick"}.
     */
    static String[] with(String[] first, String... rest) {
        String[] all = java.util.Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }

    /**
     * Reads a config file the client wrote; the test fails if the file is absent.
     */
    String config(String name) throws Exception {
        return Files.readString(dir.resolve("config").resolve(name));
    }

    @Test
    void startRegistersListenerHudAndTickHandlerAndLoadsResourcesOnce() throws Exception {
        // One tick with no mobs plays the Outskirts ambient song, and resources load only once at
        // startup.
        String out = run(dir, "tick", "sounds", "hud");
        assertEquals(1, count(out, "Reloading resources..."));
        assertTrue(out.contains("Registered region: Outskirts") && out.contains("Registered region: Raid"));
        assertTrue(last(out, "sounds").contains("file threatmusicmod:sounds/songs/outskirts.ogg"));
        assertTrue(last(out, "hud").contains("texture threatmusicmod:textures/hud/pip.png"));
    }

    @Test
    void reloadTakesRegionsSoundsAndConfigFromPacks() throws Exception {
        // The pack adds a Grove region with one threat layer and one song, and maps cherry_grove
        // to it.
        pack(dir.resolve("pack"), "regions/grove.json", "{\"name\": \"Grove\", \"layers\": [[\"grove/a\"]], \"songs\": [\"grove\"]}",
                "sounds/threatmusic/grove/a.ogg", "", "sounds/songs/grove.ogg", "",
                "threatmusicmod/regionsConfig.json", "{\"biomeRegions\": {\"minecraft:cherry_grove\": \"Grove\"}}");
        // After the reload, which makes the second "Reloading resources...", the first tick plays
        // Grove's song; a spawned zombie then raises the threat, so Grove's layer replaces the
        // song.
        String out = run(dir, "biome minecraft:cherry_grove", "pack " + dir.resolve("pack"), "reload", "tick", "sounds",
                "spawn 1 zombie 3 20 0", "tick", "sounds");
        assertEquals(2, count(out, "Reloading resources..."));
        assertTrue(sections(out, "sounds").get(0).contains("file threatmusicmod:sounds/songs/grove.ogg"));
        assertTrue(last(out, "sounds").contains("file threatmusicmod:sounds/threatmusic/grove/a.ogg"));
        // The reload also saves the merged biome map to the config file.
        assertTrue(config("regionsConfig.json").contains("\"minecraft:cherry_grove\": \"Grove\""));
    }

    @Test
    void regionFollowsBiomeRaidBarAndMode() throws Exception {
        // The commands enter the mushroom biome, raise a Raid boss bar and clear it, click Mode to
        // Single Region and Region once, then click Mode again to Off.
        String out = run(dir, with(OPEN_SETTINGS, "biome minecraft:mushroom_fields", "tick", "sounds",
                "bossbar Raid", "tick", "sounds", "bossbar clear",
                "click 1", "click 2", "tick", "sounds", "click 1", "tick", "sounds"));
        List<String> sounds = sections(out, "sounds");
        assertTrue(sounds.get(0).contains("songs/outskirts.ogg"), "unmapped biome plays Outskirts");
        assertTrue(sounds.get(1).contains("songs/raid.ogg"), "a Raid boss bar plays the raid region");
        assertTrue(sounds.get(2).contains("songs/raid.ogg"), "Single Region plays the chosen region");
        assertTrue(sounds.get(3).contains("sounds playing: 0"), "Off plays nothing");
    }

    @Test
    void threatMusicLayersFollowThreatTimeOfDayAndVolume() throws Exception {
        // With three day layers the thresholds are 0, 1/3 and 2/3, so a threat between the last
        // two sounds two layers. Layers start at volume 0 except layer 0, and a fade of 0.05 per
        // tick needs 20 ticks to reach 1.00, so 25 ticks are enough. Time 14000 falls in the night
        // window, so the night instance replaces the day one.
        String out = run(dir, "spawn 1 zombie 5 20 6", "tick 25", "sounds", "time 14000", "tick 25", "sounds",
                "volume 0", "tick", "sounds");
        List<String> sounds = sections(out, "sounds");
        assertTrue(sounds.get(0).contains("outskirts/day_1.ogg category music volume 1.00"));
        assertTrue(sounds.get(0).contains("outskirts/day_2.ogg category music volume 1.00"));
        assertTrue(sounds.get(0).contains("outskirts/day_3.ogg category music volume 0.00"));
        assertEquals(2, audible(sounds.get(1)));
        assertTrue(sounds.get(1).contains("outskirts/night_2.ogg"));
        assertTrue(sounds.get(2).contains("sounds playing: 0"));
    }

    @Test
    void ambientSongFadesInAndStopsAtMusicVolumeZero() throws Exception {
        // The song starts quiet and rises 0.01 per tick, from 0.01 after one tick to 0.11 after
        // ten more; music volume 0 then stops it.
        String out = run(dir, "tick", "sounds", "tick 10", "sounds", "volume 0", "tick", "sounds");
        List<String> sounds = sections(out, "sounds");
        assertTrue(sounds.get(0).contains("file threatmusicmod:sounds/songs/outskirts.ogg category music volume 0.01"));
        assertTrue(sounds.get(1).contains("songs/outskirts.ogg category music volume 0.11"));
        assertTrue(out.contains("Music stopped"));
        assertTrue(sounds.get(2).contains("sounds playing: 0"));
    }

    @Test
    void damageMarksTheAttackerAsThreatUntilItDies() throws Exception {
        // A cow is not hostile on its own, but damage from it makes it count as a threat until it
        // dies, after which the ambient song returns.
        String out = run(dir, "spawn 1 cow 3 20 4", "tick", "sounds", "damage 1", "tick 25", "sounds", "kill 1", "tick", "sounds");
        List<String> sounds = sections(out, "sounds");
        assertTrue(sounds.get(0).contains("songs/outskirts.ogg"), "a cow is no threat");
        assertEquals(2, audible(sounds.get(1)));
        assertTrue(sounds.get(2).contains("songs/outskirts.ogg"));
    }

    @Test
    void hudDrawsPipsWithPartialFill() throws Exception {
        String out = run(dir, "spawn 1 zombie 5 20 4", "tick 30", "hud", "spawn 2 zombie 5 10000 0", "tick 30", "hud");
        List<String> huds = sections(out, "hud");
        // threat 0.5: two full pips and a third filled a quarter, its hole punched out; without a
        // stencil the third is drawn at a quarter opacity
        assertEquals(3, count(huds.get(0), "pip.png"));
        assertEquals(1, count(huds.get(0), "pip_hole.png"));
        assertEquals(2, count(huds.get(0), "alpha 1.00\n"));
        // With a second zombie, five pip textures are drawn.
        assertEquals(5, count(huds.get(1), "pip.png"));
    }

    @Test
    void optionsButtonOnlyOnTheOptionsScreenOpensMusicSettings() throws Exception {
        // The Threat Music button is number 3 on the Options screen; the Music & Sound Options
        // screen gets no such button.
        String out = run(dir, "options", "screen", "click 3", "screen", "esc", "options", "click 1", "screen");
        List<String> screens = sections(out, "screen");
        assertTrue(screens.get(0).contains("[3] \"Threat Music\""));
        assertTrue(screens.get(1).startsWith("screen Music Settings"));
        assertTrue(screens.get(2).startsWith("screen Music & Sound Options"));
        assertFalse(screens.get(2).contains("Threat Music"));
    }

    @Test
    void musicSettingsCycleToggleAndSaveOnDone() throws Exception {
        // Clicks Mode to Single Region, then Region, Raid Region and Ambient Music, then Mode
        // again to Off; then it opens Configure Regions, backs out and presses Done, which saves
        // both config files.
        String out = run(dir, with(OPEN_SETTINGS, "screen", "click 1", "click 2", "click 4", "click 6", "screen",
                "click 1", "screen", "click 7", "screen", "esc", "options", "click 3", "click 8", "screen"));
        List<String> screens = sections(out, "screen");
        assertTrue(screens.get(0).contains("[2] \"Region: Outskirts\" (inactive)"));
        assertTrue(screens.get(0).contains("[3] icon threatmusicmod:speaker_icon_d (inactive)"));
        assertTrue(screens.get(1).contains("\"Mode: Single Region\" tooltip: Always plays the region chosen below."));
        assertTrue(screens.get(1).contains("[2] \"Region: Raid\"\n"));
        assertTrue(screens.get(1).contains("[3] icon threatmusicmod:speaker_icon_d\n"));
        assertTrue(screens.get(1).contains("\"Raid Region: Outskirts\""));
        assertTrue(screens.get(1).contains("\"Ambient Music: OFF\""));
        assertTrue(screens.get(2).contains("\"Mode: Off\" tooltip: Plays no threat music."));
        assertTrue(screens.get(2).contains("[2] \"Region: Raid\" (inactive)"));
        assertTrue(screens.get(3).startsWith("screen Threat Music Biome Regions"));
        assertTrue(screens.get(4).startsWith("screen Options"));
        assertTrue(config("threatMusicConfig.json").contains("\"detectionMode\": \"OFF\""));
        assertTrue(config("threatMusicConfig.json").contains("\"ambientMusicEnabled\": false"));
        assertTrue(config("regionsConfig.json").contains("\"raidRegion\": \"Outskirts\""));
    }

    @Test
    void previewAlternatesDayAndNightLayersUntilTheScreenCloses() throws Exception {
        // Clicking the raid preview plays every raid day layer at full volume as a demo; a second
        // click switches to the night layers, and Done stops all sound.
        String out = run(dir, with(OPEN_SETTINGS, "click 5", "tick 5", "sounds", "click 5", "sounds", "click 8", "sounds"));
        List<String> sounds = sections(out, "sounds");
        assertTrue(sounds.get(0).contains("raid/layer_1.ogg category music volume 1.00"));
        assertTrue(sounds.get(0).contains("raid/layer_2.ogg category music volume 1.00"));
        assertTrue(sounds.get(1).contains("raid/night_1.ogg category music volume 1.00"));
        assertTrue(sounds.get(2).contains("sounds playing: 0"));
    }

    @Test
    void biomeRegionsScreenFiltersCyclesSavesAndResets() throws Exception {
        // The region list is sorted by biome name and the search "plains" keeps only names that
        // match. The first row's region is cycled to Raid and its preview plays the raid layers,
        // and Done, now button 9, saves the mapping.
        String out = run(dir, with(OPEN_SETTINGS, "click 7", "screen", "type plains", "screen", "click 1", "click 2", "sounds",
                "click 9"));
        String all = sections(out, "screen").get(0);
        assertTrue(all.indexOf("text Beach") < all.indexOf("text Birch Forest"));
        String filtered = sections(out, "screen").get(1);
        assertTrue(filtered.contains("text Plains") && filtered.contains("text Snowy Plains") && !filtered.contains("Beach"));
        assertTrue(filtered.contains("[9] \"Done\""));
        assertTrue(last(out, "sounds").contains("raid/layer_1.ogg"));
        assertTrue(config("regionsConfig.json").contains("\"minecraft:plains\": \"Raid\""));

        // A new run shows the saved Raid mapping loaded back from the file; button 8 then resets
        // it to the pack default Outskirts and saves.
        out = run(dir, with(OPEN_SETTINGS, "click 7", "type plains", "screen", "click 8"));
        assertTrue(last(out, "screen").contains("[1] \"Region: Raid\""));
        assertTrue(config("regionsConfig.json").contains("\"minecraft:plains\": \"Outskirts\""));
    }

    @Test
    void configsLoadFromTheConfigDirOnFirstUseAndAreWrittenOnReload() throws Exception {
        // A user config that sets only detectionMode to OFF loads on first use; the missing fields
        // keep their defaults, and both files are written back in full.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/threatMusicConfig.json"), "{\"detectionMode\": \"OFF\"}");
        String out = run(dir, with(OPEN_SETTINGS, "tick", "sounds", "screen"));
        assertTrue(last(out, "sounds").contains("sounds playing: 0"));
        assertTrue(last(out, "screen").contains("\"Mode: Off\""));
        assertTrue(config("threatMusicConfig.json").contains("\"ambientMusicEnabled\": true"));
        assertTrue(config("regionsConfig.json").contains("\"raidRegion\": \"Raid\""));

        // an empty file, as an interrupted write leaves it, gives the defaults
        Files.writeString(dir.resolve("config/threatMusicConfig.json"), "");
        Files.writeString(dir.resolve("config/regionsConfig.json"), "");
        // Both blank files fall back to defaults, so Biome mode plays the Outskirts song.
        assertTrue(last(run(dir, "tick", "sounds"), "sounds").contains("songs/outskirts.ogg"));
    }
}
