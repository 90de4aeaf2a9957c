package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.config.HwConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/**
 * Draws the custom death screen: a red flash, the word HOLLOWWATCH, the death
 * cause, a subtitle and a pair of pale eyes.
 */
public final class DeathVisuals {

    public static final int CUT = 10;
    public static final int FLASH_END = 30;
    public static final int BUTTONS_AT = 50;

    private DeathVisuals() {}

    public static void draw(GuiGraphics g, int w, int h, float age, Component cause) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        RenderSystem.enableBlend();

        // Base: total black.
        g.m_280509_(0, 0, w, h, 0xFF000000);

        // The bite: a red flash, brightest along the horizontal centre line.
        if (age >= CUT && age < FLASH_END) {
            float k = (age - CUT) / (FLASH_END - CUT); // 0..1
            float strength;
            if (HwConfig.CLIENT.flashEnabled.get()) {
                // Strobe: a couple of fast pulses, decaying.
                float pulse = 0.5f - 0.5f * Mth.m_14089_(k * 4f * (float) Math.PI);
                strength = (0.20f + 0.80f * pulse) * (1f - k * 0.45f);
            } else {
                strength = 0.30f * Mth.m_14031_(k * (float) Math.PI);
            }
            int strengthAlpha = (int) (Mth.m_14036_(strength, 0f, 1f) * 175);
            int edge = strengthAlpha << 24;
            // Top half: dark red at the top -> bright red at the centre line.
            g.m_280024_(0, 0, w, h / 2, 0x005A0000 | edge, 0x00B00000 | edge);
            // Bottom half mirrored.
            g.m_280024_(0, h / 2, w, h, 0x00B00000 | edge, 0x005A0000 | edge);
        }

        if (age >= FLASH_END) {
            float fade = Mth.m_14036_((age - FLASH_END) / 25f, 0f, 1f);
            float pulse = 0.5f + 0.5f * Mth.m_14031_(age * 0.06f);

            // Soft red underglow low on the screen.
            int glowA = (int) (fade * (40 + 30 * pulse));
            g.m_280024_(0, h / 3, w, h, 0x00000000, (glowA << 24) | 0x3A0000);

            int alpha = (int) (fade * 255);
            if (alpha > 4) {
                // HOLLOWWATCH title, scaled up.
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(w / 2f, h / 4f - 26f, 0);
                g.m_280168_().m_85841_(3.2f, 3.2f, 1f);
                Component title = Component.m_237113_("HOLLOWWATCH");
                g.m_280614_(font, title, -font.m_92852_(title) / 2, 0, (alpha << 24) | 0x8E0B0B, false);
                g.m_280168_().m_85849_();

                // Cause of death.
                int y = h / 4 + 18;
                for (FormattedCharSequence line : font.m_92923_(cause, (int) (w * 0.7f))) {
                    g.m_280649_(font, line, (w - font.m_92724_(line)) / 2, y,
                            (alpha << 24) | 0xB8B0A8, false);
                    y += 12;
                }

                // Flavor line.
                float subFade = Mth.m_14036_((age - FLASH_END - 15) / 25f, 0f, 1f);
                int sa = (int) (subFade * 160);
                if (sa > 4) {
                    Component sub = Component.m_237115_("deathscreen.hollowwatch.subtitle");
                    g.m_280614_(font, sub, (w - font.m_92852_(sub)) / 2, y + 6,
                            (sa << 24) | 0x6E6660, false);
                }

                // The eyes: two pale slits opening near the bottom.
                float eye = Mth.m_14036_((age - FLASH_END - 25) / 30f, 0f, 1f);
                if (eye > 0) {
                    int ey = (int) (h * 0.72f);
                    int eh = Math.max(1, (int) (4f * eye));
                    int ea = (int) (eye * 230);
                    int col = (ea << 24) | 0xF4F2EC;
                    g.m_280509_(w / 2 - 22, ey - eh / 2, w / 2 - 14, ey + (eh + 1) / 2, col);
                    g.m_280509_(w / 2 + 14, ey - eh / 2, w / 2 + 22, ey + (eh + 1) / 2, col);
                }
            }
        }
        RenderSystem.disableBlend();
    }
}
