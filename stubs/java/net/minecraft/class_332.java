// Stand-in of the game (not its code): only what the mod and the stand-in client call.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

/** The draw context: prints what it is asked to draw instead of rasterising, when printing. */
public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final boolean print;
    /** The widgets in the order they were first drawn. */
    public final List<class_339> widgets = new ArrayList<>();
    boolean blurred;

    public class_332(boolean print) { this.print = print; }

    private void out(String line) { if (print) System.out.println(line); }

    public class_4587 method_51448() { return matrices; }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        float[] m = matrices.peek();
        out(String.format("texture %s at %.1f,%.1f size %.1fx%.1f alpha %.2f%s", texture, m[0] + x * m[2], m[1] + y * m[3],
                width * m[2], height * m[3], RenderSystem.shaderAlpha, RenderSystem.colorWrite ? "" : " alpha-only"));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { out("text " + text.getString()); }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { out("text " + text.getString()); }

    void widget(class_339 widget) {
        if (widgets.contains(widget)) return;
        widgets.add(widget);
        out("[" + widgets.size() + "] " + widget.describe());
    }
}
