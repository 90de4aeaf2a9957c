// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import java.nio.file.Path;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The integrated server: one overworld, its players, game rules and commands, ticked by the host. */
public class MinecraftServer {
    private final Path gameDir;
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final ServerLevel overworld;
    @Nullable
    private RegistryAccess registryAccess;
    private int tickCount;
    private boolean running = true;
    private boolean hardcore;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        this.playerList = new PlayerList(this);
        this.overworld = new ServerLevel(this);
    }

    public Path getServerDirectory() {
        return gameDir;
    }

    public final ServerLevel m_129783_() { // overworld
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() { // getAllLevels
        return List.of(overworld);
    }

    public PlayerList m_6846_() { // getPlayerList
        return playerList;
    }

    public int m_129921_() { // getTickCount
        return tickCount;
    }

    public Commands getCommands() {
        return commands;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public boolean isHardcore() {
        return hardcore;
    }

    public void setHardcore(boolean hardcore) {
        this.hardcore = hardcore;
    }

    /** The registries (damage types, ...) the levels hand out; bound by the host at start. */
    public RegistryAccess m_206579_() { // registryAccess
        if (registryAccess == null) throw new IllegalStateException("No registries bound to the server");
        return registryAccess;
    }

    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public boolean isRunning() {
        return running;
    }

    /** One tick: ServerTickEvent START, the levels, END; then the tick count advances. */
    public void tickServer() {
        if (!running) return;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : m_129785_()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickCount++;
    }

    /** Saves every level's dirty data, stops ticking and posts ServerStoppedEvent. */
    public void stop() {
        if (!running) return;
        running = false;
        for (ServerLevel level : m_129785_()) level.save();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
