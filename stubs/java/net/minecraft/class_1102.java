// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.Random;

public abstract class class_1102 implements class_1113 {
    protected class_1111 field_5448;
    protected final class_2960 field_5449;
    protected final class_3419 field_5447;
    protected float field_5442 = 1.0f;
    protected boolean field_5446;
    protected int field_5451;
    protected boolean field_18936;

    /**
     * Ignores the random argument, unlike the game's class, which keeps it.
     */
    protected class_1102(class_3414 sound, class_3419 category, Random random) {
        this.field_5449 = sound.method_14833();
        this.field_5447 = category;
        this.field_5448 = new class_1111(field_5449);
    }

    public class_2960 method_4775() { return field_5449; }

    public class_3419 method_4774() { return field_5447; }

    public float method_4781() { return field_5442; }

    public class_1111 method_4776() { return field_5448; }
}
