package dev.lanmetec.ThreatMusic;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1111;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_1144;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * One looping sound per layer, started together. Layer 0 is always heard; layer i comes in once
 * the threat reaches i / layer count. Building an instance plays nothing.
 */
@Environment(EnvType.CLIENT)
public class ThreatMusicInstance {
    private static final class_3414 CUSTOM_SOUND =
            class_3414.method_47908(class_2960.method_60655("threatmusicmod", "custom_sound"));
    private static final float FADE_STEP = 0.05f;

    private final List<LayerSound> sounds = new ArrayList<>();
    private final boolean demo;
    private float threat = 0f;

    public ThreatMusicInstance(List<class_2960> layers) {
        this(layers, false);
    }

    /** A demo plays every layer at full volume, whatever the threat. */
    public ThreatMusicInstance(List<class_2960> layers, boolean demo) {
        this.demo = demo;
        for (int i = 0; i < layers.size(); i++) {
            sounds.add(new LayerSound(layers.get(i), (float) i / layers.size()));
        }
    }

    public boolean isDemo() {
        return demo;
    }

    public void setThreatLevel(float threat) {
        this.threat = threat;
    }

    private static class_1144 soundManager() {
        return class_310.method_1551().method_1483();
    }

    public void play() {
        sounds.forEach(soundManager()::method_4873);
    }

    public void stop() {
        sounds.forEach(soundManager()::method_4870);
    }

    /** True once any layer was stopped from outside, e.g. by the screens stopping custom_sound. */
    public boolean isStopped() {
        return sounds.stream().anyMatch(s -> !soundManager().method_4877(s));
    }

    @Environment(EnvType.CLIENT)
    private class LayerSound extends class_1102 implements class_1117 {
        private final float threshold;

        LayerSound(class_2960 file, float threshold) {
            super(CUSTOM_SOUND, class_3419.field_15253, class_1113.method_43221());
            this.threshold = threshold;
            this.field_5448 = new class_1111(file);
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_18936 = true;
            this.field_5442 = isHeard() ? 1.0f : 0.0f;
        }

        private boolean isHeard() {
            return demo || threat >= threshold;
        }

        @Override
        public void method_16896() {
            // ease toward full or silent volume
            float target = isHeard() ? 1.0f : 0.0f;
            field_5442 += Math.max(-FADE_STEP, Math.min(FADE_STEP, target - field_5442));
        }

        @Override
        public boolean method_4793() {
            return false;
        }
    }
}
