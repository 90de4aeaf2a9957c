// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_; // title
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() { // getTitle
        return f_96539_;
    }

    /** Opens the screen at the given GUI size: widgets are rebuilt by init. */
    public final void m_6575_(Minecraft minecraft, int width, int height) { // init
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() { // init
    }

    public void m_86600_() { // tick
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Stops at the first child that takes the click, as Minecraft does, but unlike Minecraft this
     * stub sets no focused child and starts no dragging.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        for (GuiEventListener child : children)
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean m_7043_() { // isPauseScreen
        return true;
    }

    public void m_7379_() { // onClose
        f_96541_.m_91152_(null);
    }

    public List<? extends GuiEventListener> m_6702_() { // children
        return children;
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { // addRenderableWidget
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() { // clearWidgets
        renderables.clear();
        children.clear();
    }
}
