// Stand-in of the game's render system (not its code): keeps the shader colour for the stand-in
// draw context to print and hands blend and colour state to the real GL context.
package com.mojang.blaze3d.systems;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class RenderSystem {
    private static Thread renderThread;
    public static float shaderAlpha = 1.0f;
    public static boolean colorWrite = true;

    public static void initRenderThread() { renderThread = Thread.currentThread(); }

    public static void assertOnRenderThread() {
        if (Thread.currentThread() != renderThread) throw new IllegalStateException("Rendersystem called from wrong thread");
    }

    public static void enableBlend() { GL11.glEnable(GL11.GL_BLEND); }

    public static void setShaderColor(float red, float green, float blue, float alpha) { shaderAlpha = alpha; }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        GL11.glColorMask(red, green, blue, alpha);
        colorWrite = red || green || blue;
    }

    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }
}
