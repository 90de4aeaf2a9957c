/*
 * Replaces the death screen with full-screen DeathVisuals driven by an age counter that tick
 * advances. The death sound plays once at age 10, and widgets stay hidden until age 50. Both init
 * and tick apply the visibility, so it holds even when the widgets are rebuilt. Preview reuses the
 * same drawing and sound timing without any widgets and closes on a click once its age passes 50.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;

/**
 * The death screen. It draws the Hollowwatch death visuals, plays the death
 * sound after 10 ticks and keeps the widgets hidden for the first 50 ticks.
 */
public class HollowDeathScreen extends DeathScreen {
    private final Component cause;
    private int age;

    public HollowDeathScreen(Component cause, boolean hardcore) {
        super(cause, hardcore);
        this.cause = cause;
    }

    @Override
    protected void m_7856_() {
        // Super builds the widgets first, so hiding has to follow it. Age is not reset, so
        // re-initialising after 50 keeps the widgets visible.
        super.m_7856_();
        // No widgets during the first 50 ticks; this covers every widget on the screen.
        setButtonsVisible(age >= DeathVisuals.BUTTONS_AT); // also when the screen is re-initialised mid-intro
    }

    /** Show/hide ALL widgets on screen. */
    private void setButtonsVisible(boolean visible) {
        for (var child : this.m_6702_())
            if (child instanceof AbstractWidget w)
                w.f_93624_ = visible;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        age++;
        // The sound plays only when age equals exactly 10, with its volume taken from the client
        // config on each play.
        if (age == DeathVisuals.CUT)
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(ModSounds.DEATH_HIT.get(),
                            1f, HwConfig.CLIENT.screamVolume.get().floatValue()));
        if (age == DeathVisuals.BUTTONS_AT) // intro over — widgets come back
            setButtonsVisible(true);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Super's render is not called, so only DeathVisuals and Button children are drawn, and
        // only once age is at least 50.
        DeathVisuals.draw(graphics, f_96543_, f_96544_, age + partialTick, cause);
        if (age >= DeathVisuals.BUTTONS_AT)
            for (var child : this.m_6702_())
                if (child instanceof Button b)
                    b.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** Standalone preview of the death visuals; a click closes it after 50 ticks. */
    public static final class Preview extends Screen {
        private int age;

        public Preview() {
            super(Component.m_237113_("Hollowwatch"));
        }

        @Override
        public void m_86600_() {
            age++;
            if (age == DeathVisuals.CUT)
                Minecraft.m_91087_().m_91106_().m_120367_(
                        SimpleSoundInstance.m_119755_(ModSounds.DEATH_HIT.get(),
                                1f, HwConfig.CLIENT.screamVolume.get().floatValue()));
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The cause text is rebuilt every frame and falls back to "?" when there is no local
            // player.
            var cause = Component.m_237110_("death.attack.hollowwatch.devoured",
                    Minecraft.m_91087_().f_91074_ != null
                            ? Minecraft.m_91087_().f_91074_.m_5446_() : Component.m_237113_("?"));
            DeathVisuals.draw(graphics, f_96543_, f_96544_, age + partialTick, cause);
        }

        @Override
        public boolean m_6375_(double x, double y, int button) {
            // Clicks are always consumed but only close the screen after age 50; because the test
            // is strict, a click on tick 50 itself does nothing.
            if (age > DeathVisuals.BUTTONS_AT) this.m_7379_();
            return true;
        }

        @Override
        public boolean m_7043_() {
            return false;
        }
    }
}
