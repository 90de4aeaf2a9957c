// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.HostLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/** The server's overworld: its own saved data, and the tick that advances time and entities. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server) {
        super(Level.f_46428_, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.getServerDirectory().resolve("world").resolve("data"));
        this.levelData = server::isHardcore;
    }

    @Override
    public MinecraftServer m_7654_() { // getServer
        return server;
    }

    @Override
    public GameRules m_46469_() { // getGameRules
        return server.getGameRules();
    }

    @Override
    public RegistryAccess m_9598_() { // registryAccess
        return server.m_206579_();
    }

    public DimensionDataStorage m_8895_() { // getDataStorage
        return dataStorage;
    }

    public void m_8615_(long dayTime) { // setDayTime
        setDayTime(dayTime);
    }

    /** One server tick: game time, day time (if the daylight cycle runs), then every entity. */
    public void tick() {
        gameTime++;
        if (m_46469_().m_46207_(GameRules.f_46140_)) dayTime++;
        tickEntities();
    }

    @Override
    public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entityList()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Adds an entity not yet in the world; refused if it is removed or its UUID is taken. */
    @Override
    public boolean m_7967_(Entity entity) { // addFreshEntity
        if (entity.m_213877_() || entityByUuid(entity.m_20148_()) != null || m_6815_(entity.m_19879_()) != null) return false;
        addEntity(entity);
        HostLog.line("entity", String.format("added %s #%d at %.1f %.1f %.1f", entity.m_6095_(), entity.m_19879_(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        return true;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) { // getEntity
        return entityByUuid(uuid);
    }

    public Iterable<Entity> m_8583_() { // getAllEntities
        return entityList();
    }

    /** Sends particles to the players within 32 blocks; returns how many got them. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, // sendParticles
                                                   double xOffset, double yOffset, double zOffset, double speed) {
        Vec3 at = new Vec3(x, y, z);
        int sent = 0;
        for (ServerPlayer p : m_6907_()) if (p.m_20182_().m_82557_(at) < 32.0 * 32.0) sent++;
        HostLog.line("particle", String.format("%s x%d at %.1f %.1f %.1f spread %.2f %.2f %.2f speed %.2f -> %d player(s)",
                type.writeToString(), count, x, y, z, xOffset, yOffset, zOffset, speed, sent));
        return sent;
    }

    /** Writes the level's dirty saved data. */
    public void save() {
        dataStorage.m_78151_();
    }
}
