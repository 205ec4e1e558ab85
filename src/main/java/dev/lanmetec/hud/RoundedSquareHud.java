package dev.lanmetec.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * HUD row of up to five pips showing the current threat level.
 *
 * - filledTex: the pip texture
 * - holeTex: mask punched out of a partially filled pip
 *
 * Behavior:
 * - threat is scaled so all pips are full at 1.1
 * - pips fade in one after another
 * - a stencil punches the hole out of partly filled pips; without one, the fill sets their opacity
 */
@Environment(EnvType.CLIENT)
public class RoundedSquareHud {

    // textures
    private final class_2960 filledTex;
    private final class_2960 holeTex;
    private final int texSize; // square size used when drawing textures

    // layout
    private int centerX;
    private int centerY;

    // visuals
    private static final float DISPLAY_SCALE = 0.05f;
    private static final float GAP_FACTOR = 1.0f;
    private static final int MAX_PIPS = 5;


    // single-pip lifecycle
    private float threat01 = 0f;      // last set threat (0..1)
    private float fade = 0f;
    private float lastFade = 0f;
    private float lastThreat = 0f;
    private int firstRevealTicks = 0;

    // pulse logic
    private float pulseTimer = 0f;

    // per-pip fade animation (0..1)
    private final float[] pipFade = new float[MAX_PIPS];
    private int visibleCount = 0;

    // public API
    private boolean pulsing = false;
    public void setPulsing(boolean on) { this.pulsing = on; }

    // stencil state
    private int stencilRbo = 0;
    private int attachedW = 0, attachedH = 0;

    public RoundedSquareHud(class_2960 filledTex, class_2960 holeTex, int texSize,
                            int ignoredBaseSize, int unusedStroke) {
        this.filledTex = filledTex;
        this.holeTex = holeTex;
        // Floored at 1 so the draw scale drawSizePx / texW never divides by zero.
        this.texSize = Math.max(1, texSize);
    }

    public void register() {
        HudRenderCallback.EVENT.register((ctx, td) -> render(ctx));
    }

    public void setCenter(int x, int y) { this.centerX = x; this.centerY = y; }

    public void setThreatLevel01(float t) {
        // NaN and infinities are dropped and the previous threat is kept.
        if (!Float.isFinite(t)) return;
        this.threat01 = clamp01(t);
    }
    /**
     * Takes 0..100; e.g. 55 becomes 0.55, and values outside the range are clamped.
     */
    public void setThreatPercent(float p) { setThreatLevel01(p / 100f); }

    /**
     * Rounded and at least 1 px; e.g. texSize 256 gives 12.8, which rounds to 13.
     */
    public int getElementSizePx() { return Math.max(1, Math.round(this.texSize * DISPLAY_SCALE)); }

    // ---------------------------------------------------------
    // Animations
    public void tick() {
        boolean show = threat01 > 0f;
        float fadeTarget = show ? 1f : 0f;

        // fade easing
        lastFade = fade;
        // Each tick closes 40% of the remaining gap. From 0 toward 1 that gives 0.4, 0.64, 0.784
        // and so on, so it never lands exactly on the target.
        fade = lerp(fade, fadeTarget, 0.4f);

        // recompute visibleCount & per-pip animation targets
        float scaled = clamp01(threat01 / 1.1f); // threat up to 1.1 -> all pips
        // Always at least 1, even at threat 0. E.g. threat 0.5 scales to 0.4545, 0.4545 * 5 =
        // 2.27, so 3 pips. Threat 1.1 gives 6, which is capped to 5.
        visibleCount = Math.min(MAX_PIPS, (int) (scaled * MAX_PIPS) + 1);

        // pulse speeds up with more visible pips
        pulseTimer += 0.03f * Math.max(1, visibleCount);

        // per-pip fade: each pip appears while the global fade passes
        // from (i / N) to ((i+1)/N)
        float pipSpan = 1.0f / MAX_PIPS;
        // Pip i follows fade between 0.2*i and 0.2*(i+1). E.g. at fade 0.5, pips 0 and 1 aim for
        // 1, pip 2 for 0.5, and pips 3 and 4 for 0.
        for (int i = 0; i < MAX_PIPS; i++) {
            if (i < visibleCount) {
                // progress for this pip starts at i*pipSpan and completes at (i+1)*pipSpan
                float target = invLerp(i * pipSpan, (i + 1) * pipSpan, fade); // 0..1
                // smooth towards the target
                pipFade[i] = lerp(pipFade[i], target, 0.2f);
            } else {
                // ensure hidden pips ease back down
                pipFade[i] = lerp(pipFade[i], 0f, 0.2f);
            }
        }

        lastThreat = threat01;
    }

    // ---------------------------------------------------------
    // Render entry
    private void render(class_332 ctx) {
        final float elemSize = this.texSize * DISPLAY_SCALE;
        final float gapPx = elemSize * GAP_FACTOR;

        // Only returns before the first tick(). After that visibleCount is at least 1, so pips are
        // always drawn with their pipFade alpha.
        if (visibleCount <= 0 && fade <= 0.01f) return;

        int count = Math.max(1, visibleCount);
        // E.g. texSize 256 gives elemSize and gap 12.8; 3 pips span 64 px, and the first centre is
        // centerX - 25.6.
        float totalWidth = count * elemSize + (count - 1) * gapPx;
        float firstCenterX = this.centerX - totalWidth / 2f + elemSize / 2f;
        float cy = this.centerY;

        // fractional fill
        float tScaled = clamp01(threat01 / 1.1f) * MAX_PIPS;
        // E.g. threat 0.5 gives tScaled 2.27: two full pips, the third filled to 0.27, the rest
        // empty.
        int full = (int) Math.floor(tScaled);
        float part = clamp01(tScaled - full);

        // animation pulse (global)
        float ampBase = (firstRevealTicks > 0) ? 0.6f : 0.1f + 0.12f * visibleCount;
        if (!pulsing) ampBase = 0f;
        float pulseT = (float) Math.abs(Math.sin(pulseTimer));
        // Cubing |sin| keeps pips near their base size most of the time, with short swells at each
        // peak.
        float pulseAmt = easeInExp(pulseT) * ampBase;
        float pulseScale = 1f + pulseAmt;

        // check for a stencil buffer (fallback if unavailable)
        boolean stencilOK = ensureStencilAttachment();

        // draw visible pips
        RenderSystem.enableBlend();
        class_4587 ms = ctx.method_51448();
        ms.method_22903();
        // Pips past visibleCount are not drawn at all, even while their pipFade is still easing
        // down.
        for (int i = 0; i < count; i++) {
            float cx = firstCenterX + i * (elemSize + gapPx);
            float fill01 = (i < full) ? 1f : (i == full ? part : 0f);
            // use per-pip fade animation value
            float alpha = clamp01(pipFade[i]);
            // Only the pip size pulses; centres and spacing use the unscaled elemSize.
            renderPipAt(ctx, cx, cy, elemSize * pulseScale, fill01, alpha, stencilOK);
        }
        ms.method_22909();

        // restore GL state to avoid leaking stencil settings into other draws
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glDisable(GL11.GL_STENCIL_TEST);
        GL11.glStencilMask(0xFF);
        GL11.glStencilFunc(GL11.GL_ALWAYS, 0, 0xFF);
    }

    // ---------------------------------------------------------
    // per-pip
    private void renderPipAt(class_332 ctx, float cx, float cy, float drawSizePx,
                             float fill01, float alpha, boolean stencilOK) {
        // clamp fill
        fill01 = clamp01(fill01);

        // size of the hole drawn using holeTex; shrinks as the pip fills
        float holeDrawPx = drawSizePx * (1.0f - fill01);

        // Only reached when fill01 is 1.
        if (holeDrawPx <= 0f) {
            // full pip: draw full texture directly (no punch)
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
            drawCenteredScaledAt(ctx, filledTex, drawSizePx, texSize, texSize, cx, cy);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            return;
        }

        if (stencilOK) {
            // enable stencil test
            GL11.glEnable(GL11.GL_STENCIL_TEST);
            // Cleared for every pip so hole marks from the previous pip do not mask this one.
            GL11.glClearStencil(0);
            GL11.glClear(GL11.GL_STENCIL_BUFFER_BIT);

            // 1) write stencil using holeTex
            GL11.glStencilMask(0xFF);
            GL11.glStencilFunc(GL11.GL_ALWAYS, 1, 0xFF);
            GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_REPLACE);

            // Only alpha is writable, so this pass stamps 1 into the stencil under the hole
            // texture and changes no visible colour.
            RenderSystem.colorMask(false, false, false, true);
            drawCenteredScaledAt(ctx, holeTex, holeDrawPx, texSize, texSize, cx, cy);
            RenderSystem.colorMask(true, true, true, true);

            // 2) draw filled where stencil != 1
            GL11.glStencilMask(0x00);
            GL11.glStencilFunc(GL11.GL_NOTEQUAL, 1, 0xFF);
            GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
            drawCenteredScaledAt(ctx, filledTex, drawSizePx, texSize, texSize, cx, cy);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            // 3) subtract the hole area from destination alpha
            GL11.glStencilFunc(GL11.GL_EQUAL, 1, 0xFF);
            RenderSystem.colorMask(false, false, false, true);
            RenderSystem.blendFuncSeparate(GL11.GL_ZERO, GL11.GL_ONE,
                                           GL11.GL_ZERO, GL11.GL_ONE_MINUS_SRC_ALPHA);
            drawCenteredScaledAt(ctx, holeTex, holeDrawPx, texSize, texSize, cx, cy);
            RenderSystem.colorMask(true, true, true, true);
            RenderSystem.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA,
                                           GL11.GL_ONE, GL11.GL_ZERO);

            // cleanup
            GL11.glStencilMask(0xFF);
            GL11.glStencilFunc(GL11.GL_ALWAYS, 0, 0xFF);
            GL11.glDisable(GL11.GL_STENCIL_TEST);
        } else {
            // fallback without stencil: draw filled then subtract hole alpha (may produce artifacts).
            // Destination alpha is not what the screen shows, so the fill also scales the pip's
            // opacity; otherwise a partly filled or empty pip would look full.
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha * fill01);
            // Without a stencil, the alpha subtraction reaches anything already drawn under the
            // hole, not just this pip.
            drawCenteredScaledAt(ctx, filledTex, drawSizePx, texSize, texSize, cx, cy);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            RenderSystem.colorMask(false, false, false, true);
            RenderSystem.blendFuncSeparate(GL11.GL_ZERO, GL11.GL_ONE,
                                           GL11.GL_ZERO, GL11.GL_ONE_MINUS_SRC_ALPHA);
            drawCenteredScaledAt(ctx, holeTex, holeDrawPx, texSize, texSize, cx, cy);
            RenderSystem.colorMask(true, true, true, true);
            RenderSystem.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA,
                                           GL11.GL_ONE, GL11.GL_ZERO);
        }
    }

    // ---------------------------------------------------------
    // drawing helper
    private void drawCenteredScaledAt(class_332 ctx, class_2960 texture,
                                      float drawSizePx, int texW, int texH,
                                      float cx, float cy) {
        // Translates to the top-left corner, then scales the full texture down; e.g. 12.8 px from
        // a 256 texture gives s = 0.05.
        final float x = cx - drawSizePx / 2f;
        final float y = cy - drawSizePx / 2f;

        class_4587 ms = ctx.method_51448();
        ms.method_22903();
        ms.method_46416(x, y, 0f);
        float s = drawSizePx / texW;
        ms.method_22905(s, s, 1f);
        ctx.method_25290(texture, 0, 0, 0f, 0f, texW, texH, texW, texH);
        ms.method_22909();
    }

    // ---------------------------------------------------------
    // utils
    private static float clamp01(float v) { return v < 0f ? 0f : (v > 1f ? 1f : v); }
    private static float lerp(float a, float b, float t) { return a + (b - a) * clamp01(t); }
    private static float invLerp(float a, float b, float v) {
        // A zero-width range yields 0 instead of dividing by zero.
        if (b == a) return 0f;
        return clamp01((v - a) / (b - a));
    }
    private static float easeInExp(float t) { t = clamp01(t); return t * t * t; }

    // ---------------------------------------------------------
    // checks whether the bound framebuffer has a stencil attachment
    private boolean ensureStencilAttachment() {
        // Queries GL state directly, so it must run on the render thread.
        RenderSystem.assertOnRenderThread();

        int boundFbo = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
        // The default framebuffer always takes the fallback path, whatever stencil bits it has.
        if (boundFbo == 0) return false; // default framebuffer: use the fallback path

        // check FBO attachment type
        int type = GL30.glGetFramebufferAttachmentParameteri(
                GL30.GL_DRAW_FRAMEBUFFER, GL30.GL_STENCIL_ATTACHMENT, GL30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE);
        // 0 is GL_NONE; any attached object type counts as usable.
        return type != 0; // something attached
    }
}
