package dev.lanmetec.Region;

import dev.lanmetec.ThreatMusic.ThreatMusicInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Represents a named musical region with separate day/night layers
 * and optional pure-music tracks.
 */
@Environment(EnvType.CLIENT)
public class Region {
    private String name;

    /** Daytime intensity layers: list of layers, each a list of OGG resource IDs */
    private List<List<class_2960>> layers;
    /** Night-time intensity layers (optional) */
    private List<List<class_2960>> nightLayers;
    /** Pure music tracks for this region (optional) */
    private List<class_2960> music;

    private boolean demoToggle = false;
    // Pre-initialized instances
    private ThreatMusicInstance preloadedDay;
    private ThreatMusicInstance preloadedNight;

    public Region(String name, List<List<class_2960>> layers) {
        this(name, layers, null, null);
    }

    public Region(String name, List<List<class_2960>> layers, List<List<class_2960>> nightLayers) {
        this(name, layers, nightLayers, null);
    }

    /**
     * A null nightLayers or music leaves that field null, and every reader treats null and empty
     * the same. Both preloaded instances are built here, and each is null when the day and night
     * layers are both empty.
     */
    public Region(String name, List<List<class_2960>> layers, List<List<class_2960>> nightLayers, List<class_2960> music) {
        this.name = name;
        this.layers = layers;
        if (nightLayers != null) {
            this.nightLayers = nightLayers;
        }
        if (music != null) {
            this.music = music;
        }
        // create first instances
        this.preloadedDay = buildInstanceForMode(false);
        this.preloadedNight = buildInstanceForMode(true);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the ThreatMusicInstance for the current time of day
     * and immediately builds a fresh one to replace it.
     */
    public ThreatMusicInstance getThreatMusicInstance(boolean isNight) {
        // This may return null when no layer set has entries. The replacement is built before
        // returning, so each call leaves a freshly randomized selection ready for the next one.
        ThreatMusicInstance current = isNight ? preloadedNight : preloadedDay;
        // build the next instance immediately
        ThreatMusicInstance next = buildInstanceForMode(isNight);
        if (isNight) {
            preloadedNight = next;
        } else {
            preloadedDay = next;
        }
        return current;
    }

    /**
     * Alternates between daytime and nighttime layer sets.
     * Returns a ThreatMusicInstance based on the next state in the cycle.
     */
    public ThreatMusicInstance getThreatMusicDemo() {
        List<List<class_2960>> chosen;
        if (!demoToggle) {
            chosen = (layers != null && !layers.isEmpty()) ? layers : nightLayers;
        } else {
            chosen = (nightLayers != null && !nightLayers.isEmpty()) ? nightLayers : layers;
        }
        // This flips even when nothing was chosen, so calls keep alternating day-first and
        // night-first.
        demoToggle = !demoToggle;
        return (chosen != null && !chosen.isEmpty())
                ? new ThreatMusicInstance(getLayers(chosen), true)
                : null;
    }


    private ThreatMusicInstance buildInstanceForMode(boolean isNight) {
        List<List<class_2960>> chosen = chooseLayersForMode(isNight);
        return (chosen == null || chosen.isEmpty())
                ? null
                : new ThreatMusicInstance(getLayers(chosen));
    }

    /**
     * Each mode falls back to the other set, so a region with only night layers still plays in
     * daytime, and the reverse.
     */
    private List<List<class_2960>> chooseLayersForMode(boolean isNight) {
        if (isNight) {
            // night: nightLayers → layers fallback
            if (nightLayers != null && !nightLayers.isEmpty()) {
                return nightLayers;
            }
            // ultimate fallback: day layers
            if (layers != null && !layers.isEmpty()) {
                return layers;
            }
        } else {
            // day: layers → nightLayers fallback
            if (layers != null && !layers.isEmpty()) {
                return layers;
            }
            if (nightLayers != null && !nightLayers.isEmpty()) {
                return nightLayers;
            }
        }
        return null;
    }

    /**
     * Picks one ID per layer at random and never reuses an ID chosen for an earlier layer. Layers
     * that are empty or fully used are skipped, so the result can be shorter than the layer count:
     * with [[a, b], [a]], picking a first yields just [a].
     */
    private List<class_2960> getLayers(List<List<class_2960>> layers) {
        List<class_2960> selected = new ArrayList<>();
        Random rand = new Random();
        for (List<class_2960> layerList : layers) {
            List<class_2960> candidates = new ArrayList<>();
            for (class_2960 id : layerList) {
                if (!selected.contains(id)) candidates.add(id);
            }
            if (candidates.isEmpty()) continue;
            class_2960 pick = candidates.get(rand.nextInt(candidates.size()));
            selected.add(pick);
        }
        return selected;
    }

    public class_2960 getMusic() {
        // Null when the region has no songs.
        if (music == null || music.isEmpty()) return null;
        Random rand = new Random();
        return music.get(rand.nextInt(music.size()));
    }
}
