// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A player as the client sees it; its game mode is copied from the server's player. */
public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientLevel f_108545_; // clientLevel
    public boolean creative;
    public boolean spectator;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, new BlockPos(0, Level.SURFACE_Y + 1, 0), 0f, profile);
        this.f_108545_ = level;
    }

    @Override
    public boolean m_7500_() { // isCreative
        return creative;
    }

    @Override
    public boolean m_5833_() { // isSpectator
        return spectator;
    }
}
