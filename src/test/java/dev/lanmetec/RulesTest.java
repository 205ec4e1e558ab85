/*
 * Tests the edge cases behind the visible behaviours: malformed or nameless region files, repeated
 * and missing layer sounds, regions with only night layers, an unknown single region and the
 * letter case of a raid bar. They also test which resource pack settings may override the user's
 * and which entities count as threats.
 */
package dev.lanmetec;

import static dev.lanmetec.StandIn.audible;
import static dev.lanmetec.StandIn.last;
import static dev.lanmetec.StandIn.pack;
import static dev.lanmetec.StandIn.run;
import static dev.lanmetec.StandIn.sections;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, and their error paths. */
class RulesTest {
    @TempDir
    Path dir;

    @Test
    void badRegionFilesAreSkippedAndLayersPickEachIdOnceWithDayNightFallback() throws Exception {
        // Broken JSON and a region without a name are rejected. Picks repeats p/a and names a
        // missing sound, so only p/a and p/b play, each once. Nights has only night layers.
        pack(dir.resolve("pack"),
                "regions/broken.json", "{\"name\": \"Broken\", \"layers\": [",
                "regions/nameless.json", "{\"layers\": [[\"p/a\"]]}",
                "regions/picks.json", "{\"name\": \"Picks\", \"layers\": [[\"p/a\"], [\"p/a\"], [\"p/missing\"], [\"p/a\", \"p/b\"]]}",
                "regions/nights.json", "{\"name\": \"Nights\", \"nightLayers\": [[\"p/n\"]]}",
                "sounds/threatmusic/p/a.ogg", "", "sounds/threatmusic/p/b.ogg", "", "sounds/threatmusic/p/n.ogg", "",
                "threatmusicmod/regionsConfig.json",
                "{\"biomeRegions\": {\"test:picks\": \"Picks\", \"test:nights\": \"Nights\"}}");
        // The zombie supplies threat, so the listings show the region layers rather than songs.
        String out = run(dir, "pack " + dir.resolve("pack"), "reload", "spawn 1 zombie 3 10000 0",
                "biome test:picks", "tick 25", "sounds", "biome test:nights", "tick", "sounds");
        assertTrue(out.contains("Failed parsing region threatmusicmod:regions/broken.json"));
        assertTrue(out.contains("Failed parsing region threatmusicmod:regions/nameless.json"));
        assertTrue(out.contains("Missing threatMusic key 'p/missing' in region 'Picks', skipping"));
        List<String> sounds = sections(out, "sounds");
        assertTrue(sounds.get(0).startsWith("sounds playing: 2"));
        assertTrue(sounds.get(0).contains("p/a.ogg") && sounds.get(0).contains("p/b.ogg"));
        assertTrue(sounds.get(1).contains("p/n.ogg"), "a region with only night layers plays them by day");
    }

    @Test
    void singleRegionOfAnUnknownNameAndALowerCaseRaidBar() throws Exception {
        // A single region whose name no pack defines plays nothing and logs a warning.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/threatMusicConfig.json"),
                "{\"detectionMode\": \"SINGLE_REGION\", \"currentRegion\": \"Nowhere\"}");
        String out = run(dir, "tick", "sounds");
        assertTrue(out.contains("Single region 'Nowhere' not found"));
        assertTrue(last(out, "sounds").startsWith("sounds playing: 0"));

        Files.delete(dir.resolve("config/threatMusicConfig.json"));
        // The raid bar match depends on letter case: a bar named raid in lower case keeps the
        // biome region and its song.
        out = run(dir, "bossbar raid", "tick", "sounds");
        assertTrue(last(out, "sounds").contains("songs/outskirts.ogg"));
    }

    @Test
    void onlyAForcingPackOverridesSettingsAndLocksTheScreen() throws Exception {
        // A pack config without forceConfig is ignored, so the default Biome mode stays.
        pack(dir.resolve("plain"), "threatmusicmod/threatMusicConfig.json", "{\"detectionMode\": \"OFF\"}");
        String out = run(dir, "pack " + dir.resolve("plain"), "reload", "options", "click 3", "screen");
        assertTrue(last(out, "screen").contains("\"Mode: Biome\""));

        pack(dir.resolve("forcing"), "threatmusicmod/threatMusicConfig.json",
                "{\"forceConfig\": true, \"detectionMode\": \"SINGLE_REGION\", \"ambientMusicEnabled\": false, \"currentRegion\": \"Raid\"}");
        // With forceConfig the pack's values win: five buttons and both preview icons turn
        // inactive, and clicking Mode or the preview does nothing.
        out = run(dir, "pack " + dir.resolve("forcing"), "reload", "options", "click 3", "screen", "click 1", "click 3", "sounds");
        String screen = last(out, "screen");
        assertTrue(screen.contains("\"Mode: Single Region\"") && screen.contains("\"Region: Raid\"")
                && screen.contains("\"Ambient Music: OFF\""));
        assertEquals(5, StandIn.count(screen, "(inactive) tooltip: Configuration is locked by resource pack."));
        assertEquals(2, StandIn.count(screen, "icon threatmusicmod:speaker_icon_d (inactive)"));
        assertTrue(last(out, "sounds").startsWith("sounds playing: 0"), "locked buttons do nothing");
    }

    @Test
    void hostilityByKindAttackRangeAndBaseThreat() throws Exception {
        // Entities are spawned and killed one at a time, so each sounds listing reflects a single
        // entity.
        String out = run(dir, "spawn 1 spider 3 16 0", "tick", "sounds", "attack 1 on", "tick", "sounds", "kill 1",
                "spawn 2 piglin 3 16 0", "tick", "sounds", "kill 2",
                "spawn 3 wolf 3 40 0", "tick", "sounds", "kill 3",
                "spawn 4 zombie 20 20 0", "tick", "sounds", "kill 4",
                "spawn 5 zombie 3 0 0", "tick", "sounds", "kill 5",
                "spawn 6 player 3 20 0", "tick 25", "sounds");
        List<String> sounds = sections(out, "sounds");
        // spider, attacking spider, piglin, wolf, zombie out of range, zombie without health, player
        boolean[] threat = {false, true, false, false, false, false, true};
        // Sections come in order, one per sounds command, so index i matches case i.
        for (int i = 0; i < threat.length; i++) {
            assertEquals(threat[i], sounds.get(i).contains("custom_sound"), "case " + i);
        }
        // Outskirts has three day layers, so two audible layers put the threat between 1/3 and
        // 2/3, which fits a value near 0.48.
        assertEquals(2, audible(sounds.get(6)), "20 health gives a threat near 0.48");
    }
}
