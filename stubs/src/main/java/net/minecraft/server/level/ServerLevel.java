// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.HostLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

import java.io.File;
import java.io.IOException;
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
        File file = levelFile();
        if (file.isFile()) {
            try {
                CompoundTag tag = NbtIo.readCompressed(file);
                gameTime = tag.m_128454_("Time");
                dayTime = tag.m_128454_("DayTime");
                CompoundTag rules = tag.m_128469_("GameRules");
                GameRules.keys().forEach((name, key) -> {
                    if (rules.m_128441_(name)) m_46469_().m_46170_(key).set(Boolean.parseBoolean(rules.getString(name)));
                });
            } catch (IOException e) {
                HostLog.line("warn", "could not read " + file + ": " + e);
            }
        }
    }

    /** {@code world/level.dat}: the level's times and the game rules. */
    private File levelFile() {
        return server.getServerDirectory().resolve("world").resolve("level.dat").toFile();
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
        CompoundTag tag = new CompoundTag(), rules = new CompoundTag();
        tag.m_128356_("Time", gameTime);
        tag.m_128356_("DayTime", dayTime);
        GameRules.keys().forEach((name, key) -> rules.putString(name, m_46469_().m_46170_(key).toString()));
        tag.m_128365_("GameRules", rules);
        try {
            levelFile().getParentFile().mkdirs();
            NbtIo.writeCompressed(tag, levelFile());
        } catch (IOException e) {
            HostLog.line("warn", "could not write " + levelFile() + ": " + e);
        }
    }
}
