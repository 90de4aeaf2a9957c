// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.HostLog;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

/** The client's copy of a level (client side); particles spawned in it are logged. */
public class ClientLevel extends Level {
    private final ClientLevelData clientLevelData;

    public ClientLevel(ResourceKey<Level> dimension, ClientLevelData data) {
        super(dimension, true);
        this.clientLevelData = data;
        this.levelData = data;
    }

    @Override
    public ClientLevelData m_6106_() { // getLevelData
        return clientLevelData;
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() { // players
        List<AbstractClientPlayer> out = new ArrayList<>();
        // Minecraft's ClientLevel returns a player list it keeps; this stub builds a new list from
        // the entities on each call.
        for (Entity e : entityList()) if (e instanceof AbstractClientPlayer p) out.add(p);
        return out;
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) { // addParticle
        // This stub only logs the particle, where Minecraft hands it to the level renderer to be
        // spawned and drawn.
        HostLog.line("particle", particle.writeToString() + " at " + FrameRecord.num(x) + " " + FrameRecord.num(y)
                + " " + FrameRecord.num(z) + " speed " + FrameRecord.num(xSpeed) + " " + FrameRecord.num(ySpeed) + " "
                + FrameRecord.num(zSpeed));
    }

    public static class ClientLevelData implements LevelData {
        private final boolean hardcore;

        public ClientLevelData(boolean hardcore) {
            this.hardcore = hardcore;
        }

        @Override
        public boolean m_5466_() { // isHardcore
            return hardcore;
        }
    }
}
