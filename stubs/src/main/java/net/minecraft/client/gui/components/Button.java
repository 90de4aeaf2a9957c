// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.HostLog;

public class Button extends AbstractWidget {
    protected final OnPress f_93717_; // onPress

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    public void m_5691_() { // onPress
        // This stub also writes each press to the host log, which Minecraft's Button does not.
        HostLog.line("screen", "pressed \"" + m_6035_().getString() + "\"");
        f_93717_.m_93750_(this);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // No button texture is drawn under the label here, unlike Minecraft.
        FrameRecord.add("button \"" + m_6035_().getString() + "\" at (" + m_252754_() + "," + m_252907_() + ") "
                + f_93618_ + "x" + f_93619_ + (f_93623_ ? "" : " inactive"));
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) {
            var font = mc.f_91062_;
            String s = m_6035_().getString();
            g.m_280488_(font, s, m_252754_() + (f_93618_ - font.width(s)) / 2, m_252907_() + (f_93619_ - 8) / 2,
                    f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button); // onPress
    }
}
