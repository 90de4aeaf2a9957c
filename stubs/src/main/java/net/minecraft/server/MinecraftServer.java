// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.commands.VanillaCommands;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        setRegistryAccess(loadRegistries());
        CommandDispatcher<CommandSourceStack> d = commands.m_82094_();
        VanillaCommands.register(d);
        Set<String> vanilla = new HashSet<>();
        d.getRoot().getChildren().forEach(n -> vanilla.add(n.getName()));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(d));
        d.getRoot().getChildren().forEach(n -> {
            if (!vanilla.contains(n.getName())) HostLog.line("load", "command /" + n.getName() + " registered");
        });
    }

    /** The damage types of every {@code data/<ns>/damage_type/*.json}, with the damage-type tags that name them. */
    private static RegistryAccess loadRegistries() {
        MappedRegistry<DamageType> types = new MappedRegistry<>(Registries.f_268580_);
        Map<TagKey<DamageType>, List<ResourceLocation>> tags = new LinkedHashMap<>();
        HostResources.list("data").forEach((path, url) -> {
            String ns = path.substring(0, path.indexOf('/')), rest = path.substring(ns.length() + 1);
            try {
                if (rest.matches("damage_type/[a-z0-9_./-]+\\.json")) {
                    JsonObject o = HostResources.json(url);
                    ResourceLocation id = new ResourceLocation(ns, rest.substring(12, rest.length() - 5));
                    // Only message_id and exhaustion are read, a missing exhaustion giving 0;
                    // Minecraft's codec requires exhaustion and scaling and reads more fields.
                    types.register(ResourceKey.m_135785_(Registries.f_268580_, id),
                            new DamageType(o.get("message_id").getAsString(), o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0.0F));
                } else if (rest.matches("tags/damage_type/[a-z0-9_./-]+\\.json")) {
                    TagKey<DamageType> tag = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(ns, rest.substring(17, rest.length() - 5)));
                    for (JsonElement e : HostResources.json(url).getAsJsonArray("values")) {
                        // A "#ns:tag" entry is not followed as in Minecraft: the constructor
                        // throws on '#', so the rest of that file is logged and skipped.
                        tags.computeIfAbsent(tag, k -> new ArrayList<>()).add(new ResourceLocation(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString()));
                    }
                }
            } catch (IOException | RuntimeException e) {
                HostLog.line("warn", "cannot read data/" + path + ": " + e);
            }
        });
        tags.forEach((tag, members) -> {
            // Minecraft fails to load a tag with an unknown required entry; here it is only logged
            // and the tag is still bound with every listed name.
            for (ResourceLocation m : members) if (types.get(m) == null) HostLog.line("warn", "tag #" + tag.location() + " names unknown damage type " + m);
            types.bindTag(tag, members);
        });
        HostLog.line("load", "damage types: " + types.keySet().size() + " " + types.keySet() + ", tags " + tags.entrySet().stream().map(e -> "#" + e.getKey().location() + " " + e.getValue()).toList());
        return new RegistryAccess.ImmutableRegistryAccess(List.of(types));
    }

    public Path getServerDirectory() {
        return gameDir;
    }

    public final ServerLevel m_129783_() { // overworld
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() { // getAllLevels
        // Only the overworld here; Minecraft also holds the nether and the end.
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
        // Always false here, as nothing sets hardcore; Minecraft reads it from the world settings.
        return hardcore;
    }

    /** The registries (damage types, ...) the levels hand out; bound by the host at start. */
    public RegistryAccess m_206579_() { // registryAccess
        if (registryAccess == null) throw new IllegalStateException("No registries bound to the server");
        return registryAccess;
    }

    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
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
