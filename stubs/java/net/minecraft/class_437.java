// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> drawables = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public class_2561 getTitle() { return field_22785; }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    /** Draws the background, then the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /** The background is blurred, and the game blurs only once a frame. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (context.blurred) throw new IllegalStateException("the background is blurred twice in one frame");
        context.blurred = true;
    }

    public void method_25419() { field_22787.method_1507(null); }
}
