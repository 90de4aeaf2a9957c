// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The in-game HUD; its layers are drawn by Forge's overlays. */
public class Gui {
    protected final Minecraft f_92986_; // minecraft

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }
}
