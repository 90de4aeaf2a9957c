// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.HostLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** A player on the server. Messages to it are logged as {@code [chat]} / {@code [actionbar]} lines. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0), 0.0F, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { // serverLevel
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) { // sendSystemMessage
        HostLog.line("chat", message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        HostLog.line(actionBar ? "actionbar" : "chat", message.getString());
    }

    public boolean m_143403_(GameType mode) { // setGameMode
        if (mode == gameMode) return false;
        this.gameMode = mode;
        return true;
    }

    @Override
    public boolean m_7500_() { // isCreative
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() { // isSpectator
        return gameMode == GameType.SPECTATOR;
    }

    /** Back to life at the given spot: full health, standing, not moving. */
    public void respawn(double x, double y, double z) {
        m_8127_();
        unsetRemoved();
        this.f_20890_ = false;
        this.f_20919_ = 0;
        this.f_19789_ = 0.0F;
        this.f_19802_ = 0;
        m_20124_(Pose.STANDING);
        m_21153_(m_21233_());
        m_20256_(Vec3.f_82478_);
        m_7678_(x, y, z, m_146908_(), m_146909_());
    }
}
