// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Respawn (or spectate, in hardcore) and title-screen buttons, usable after 20 ticks. */
public class DeathScreen extends Screen {
    private int delayTicker;
    @Nullable private final Component causeOfDeath;
    private final boolean hardcore;
    private final List<Button> exitButtons = new ArrayList<>();

    public DeathScreen(@Nullable Component causeOfDeath, boolean hardcore) {
        super(Component.m_237115_(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.causeOfDeath = causeOfDeath;
        this.hardcore = hardcore;
    }

    @Override
    protected void m_7856_() {
        delayTicker = 0;
        exitButtons.clear();
        exitButtons.add(m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 72, 200, 20,
                Component.m_237115_(hardcore ? "deathScreen.spectate" : "deathScreen.respawn"), b -> {
                    f_96541_.f_91074_.m_7583_();
                    b.f_93623_ = false;
                })));
        exitButtons.add(m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 96, 200, 20,
                Component.m_237115_("deathScreen.titleScreen"), b -> f_96541_.returnToTitle())));
        setButtonsActive(false);
    }

    private void setButtonsActive(boolean active) {
        for (Button b : exitButtons) b.f_93623_ = active;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (++delayTicker == 20) setButtonsActive(true);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280024_(0, 0, f_96543_, f_96544_, 0x60500000, 0xA0803030);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(2f, 2f, 2f);
        g.m_280614_(f_96547_, f_96539_, (f_96543_ / 2 - f_96547_.m_92852_(f_96539_)) / 2, 30, 0xFFFFFF, true);
        g.m_280168_().m_85849_();
        // Unlike Minecraft, this stub draws no score line under the cause of death.
        if (causeOfDeath != null)
            g.m_280614_(f_96547_, causeOfDeath, (f_96543_ - f_96547_.m_92852_(causeOfDeath)) / 2, 85, 0xFFFFFF, true);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
