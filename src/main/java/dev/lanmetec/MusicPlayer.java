/*
 * Plays one sound in a fixed category, starting almost silent and raising its volume by 0.01 on
 * each update until it reaches 1.0. It marks itself done once the client's setting for that
 * category reads exactly zero. setDone sets the flag that method_4793 reports.
 */
package dev.lanmetec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

@Environment(EnvType.CLIENT)
public class MusicPlayer extends class_1102 implements class_1117 {
    private boolean done;
    public MusicPlayer(class_3414 sound, class_310 client) {
        super(sound, class_3419.field_15253, class_1113.method_43221());
        this.field_5446 = false;
        this.field_5451 = 0;
        this.field_18936 = true;
        // Starting at 0.01, roughly 100 update calls are needed to reach full volume.
        this.field_5442 = 0.01f;
    }

    @Override
    public class_3419 method_4774() {
        return class_3419.field_15253;
    }

    @Override
    public void method_16896() {
        // fade in until full volume
        if (!method_4793() && field_5442 < 1.0f) field_5442 += 0.01f;

        var client = class_310.method_1551();
        // Only an exact zero stops playback; any nonzero setting keeps the sound running.
        if (client.field_1690.method_1630(class_3419.field_15253) == 0.0f) {
            setDone();
            System.out.println("Music stopped");
        }
    }

    protected final void setDone() {
        System.out.println("Music finished playing");
        this.done = true;
        this.field_5446 = false;
    }

    @Override
    public boolean method_4793() {
        return done;
    }
}
