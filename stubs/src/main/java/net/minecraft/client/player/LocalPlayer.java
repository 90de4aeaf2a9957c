// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.HostLog;

/** The player this client controls. */
public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft f_108619_; // minecraft
    public Input f_108618_ = new Input(); // input

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.f_108619_ = minecraft;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        HostLog.line(actionBar ? "actionbar" : "chat", message.getString());
    }

    /** Asks the server to respawn this player (the host wires the request). */
    public void m_7583_() { // respawn
        f_108619_.requestRespawn();
    }
}
