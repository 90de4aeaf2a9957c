/*
 * Draws the fear and cutscene screen overlays each frame through the static draw, which render
 * delegates to. During a cinematic it draws letterbox bars and a vignette that reddens late.
 * Otherwise, with fear effects enabled and fear above 1, it draws a fear-scaled vignette, a
 * pulsing red tint above 70 and a darkening above 82. Any cutscene blackness then covers
 * everything with black.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.config.HwConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Renders the Fear vignette and the execution cutscene's letterbox bars,
 * driven by ClientFear and ExecutionCutscene.
 */
public final class HwOverlay implements IGuiOverlay {

    public static final HwOverlay INSTANCE = new HwOverlay();
    public static final String ID = "fear";

    private static final ResourceLocation VIGNETTE =
            Hollowwatch.id("textures/gui/vignette.png");

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partialTick, int w, int h) {
        draw(g, w, h, partialTick);
    }

    public static void draw(GuiGraphics g, int w, int h, float partial) {
        boolean effects = HwConfig.CLIENT.fearEffects.get();
        float fear = ClientFear.get(partial);

        if (ExecutionCutscene.isCinematic()) {
            // Cinematic: letterbox bars plus a vignette that turns red late.
            float t = ExecutionCutscene.time(partial);
            // Bars grow over the first 10 time units to 11% of height; for example, h=600 and t=5
            // gives 600*0.11*0.5 = 33 px.
            int bar = (int) (h * 0.11f * Mth.m_14036_(t / 10.0f, 0.0f, 1.0f));
            g.m_280509_(0, 0, w, bar, 0xFF000000);
            g.m_280509_(0, h - bar, w, h, 0xFF000000);
            // Between t=68 and t=128 the alpha rises from 0.75 to 1 and the red from 0 to 0.35.
            vignette(g, w, h, 0.75f + 0.25f * Mth.m_14036_((t - 68.0f) / 60.0f, 0.0f, 1.0f),
                    0.35f * Mth.m_14036_((t - 68.0f) / 60.0f, 0.0f, 1.0f));
        } else if (effects && fear > 1f) {
            float k = Mth.m_14036_(fear / 100f, 0f, 1f);
            // Past 70 the vignette bleeds red to a heartbeat pulse; from 82 the
            // whole screen darkens.
            float red = fear > 70f ? ((fear - 70f) / 30f) * (0.35f + 0.65f * ClientFear.heartPulse) : 0f;
            vignette(g, w, h, k * 0.9f, red * 0.5f);
            if (fear > 82f) {
                int a = (int) (((fear - 82f) / 18f) * 70f);
                g.m_280509_(0, 0, w, h, Mth.m_14045_(a, 0, 255) << 24);
            }
        }

        if (ExecutionCutscene.isActive()) {
            float hide = ExecutionCutscene.blackness(partial);
            if (hide > 0.0f) {
                // Drawn last, so it hides the bars and vignette too.
                g.m_280509_(0, 0, w, h, 0xFF000000); // full black, HUD included
            }
        }
    }

    private static void vignette(GuiGraphics g, int w, int h, float alpha, float red) {
        // Skips blend setup when both passes would be invisible.
        if (alpha <= 0.01f && red <= 0.01f) {
            return;
        }
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280246_(0f, 0f, 0f, Mth.m_14036_(alpha, 0f, 1f));
        g.m_280411_(VIGNETTE, 0, 0, w, h, 0.0f, 0.0f, 512, 512, 512, 512);
        if (red > 0.01f) {
            // Second pass of the same texture, tinted red.
            g.m_280246_(0.55f, 0f, 0f, Mth.m_14036_(red, 0f, 1f));
            g.m_280411_(VIGNETTE, 0, 0, w, h, 0.0f, 0.0f, 512, 512, 512, 512);
        }
        // Resets the tint and blend state so later GUI drawing is not darkened or reddened.
        g.m_280246_(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
