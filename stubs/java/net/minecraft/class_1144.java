// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The sound manager: keeps the playing instances and ticks them; no audio is put out. */
public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) { if (!playing.contains(sound)) playing.add(sound); }

    public void method_4870(class_1113 sound) { playing.remove(sound); }

    public void method_4875(class_2960 id, class_3419 category) {
        playing.removeIf(s -> s.method_4775().equals(id) && s.method_4774() == category);
    }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); }

    public void tick() {
        for (class_1113 sound : List.copyOf(playing)) {
            if (sound instanceof class_1117 tickable) {
                if (!tickable.method_4793()) tickable.method_16896();
                if (tickable.method_4793()) playing.remove(sound);
            }
        }
    }

    public List<class_1113> playing() { return playing; }
}
