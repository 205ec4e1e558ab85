/*
 * Each client tick, this decides between an ambient song and layered threat music for the region
 * that RegionManager reports, and keeps only one of them playing at a time. When music volume is
 * zero or there is no region, everything stops, but a running demo instance is left alone. A song
 * plays when ambient music is enabled, threat is zero or less and the region has a song. Otherwise
 * the threat instance is rebuilt when the region changes, day turns to night or back, or a layer
 * was stopped, and its threat level is updated on every tick.
 */
package dev.lanmetec.ThreatMusic;

import dev.lanmetec.MusicPlayer;
import dev.lanmetec.Region.Region;
import dev.lanmetec.Region.RegionManager;
import dev.lanmetec.config.ThreatMusicConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * Plays the current region's threat music, or one of its songs while there is no threat.
 */
@Environment(EnvType.CLIENT)
public class MusicManager {
    private ThreatMusicInstance current;
    private MusicPlayer song;
    private Region region;
    private boolean night;

    /** Stops what plays and starts the given instance; null only stops. */
    public void play(ThreatMusicInstance instance) {
        stop();
        current = instance;
        if (instance != null) instance.play();
    }

    private void stop() {
        if (current != null) current.stop();
        current = null;
        stopSong();
    }

    private void stopSong() {
        if (song != null) class_310.method_1551().method_1483().method_4870(song);
        song = null;
    }

    public void tick(class_310 client, float threat) {
        if (client.field_1690.method_1630(class_3419.field_15253) == 0.0f) {
            stop();
            return;
        }
        // a demo plays until the screens stop it
        if (current != null && current.isDemo() && !current.isStopped()) return;

        Region newRegion = RegionManager.getRegion(client);
        if (newRegion == null) {
            stop();
            region = null;
            return;
        }
        // Night is ticks 13000 to 22999 of the 24000-tick day, so a time of 14000 gives night and
        // 23000 gives day.
        long time = client.field_1687.method_8532() % 24000L;
        boolean isNight = time >= 13000L && time < 23000L;

        if (ThreatMusicConfig.instance().ambientMusicEnabled && threat <= 0f) {
            // Keeps the current song while it still plays in the same region, so it is not
            // restarted on every tick.
            if (song != null && region == newRegion && client.method_1483().method_4877(song)) return;
            class_2960 songId = newRegion.getMusic();
            if (songId != null) {
                stop();
                region = newRegion;
                song = new MusicPlayer(class_3414.method_47908(songId), client);
                client.method_1483().method_4873(song);
                return;
            }
        }
        stopSong();
        if (current == null || region != newRegion || night != isNight || current.isStopped()) {
            play(newRegion.getThreatMusicInstance(isNight));
            region = newRegion;
            night = isNight;
        }
        if (current != null) current.setThreatLevel(threat);
    }
}
