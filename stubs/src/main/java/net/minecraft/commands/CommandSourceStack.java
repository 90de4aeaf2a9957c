// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.HostLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Who runs a command: the entity (none for the console), where, in which level, on which server, with what permission. */
public class CommandSourceStack implements SharedSuggestionProvider {
    @Nullable private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(@Nullable Entity entity, Vec3 position, ServerLevel level, MinecraftServer server,
            int permissionLevel) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public boolean m_6761_(int level) { // hasPermission
        return permissionLevel >= level;
    }

    public int permissionLevel() {
        return permissionLevel;
    }

    @Nullable
    public Entity m_81373_() { // getEntity
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException(new LiteralMessage("A player is required to run this command here"));
    }

    public Vec3 m_81371_() { // getPosition
        return position;
    }

    public ServerLevel m_81372_() { // getLevel
        return level;
    }

    public MinecraftServer m_81377_() { // getServer
        return server;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { // sendSuccess
        tell(message.get());
    }

    public void m_81352_(Component message) { // sendFailure
        tell(message);
    }

    /** A player source reads the line in its chat; the console prints it. */
    private void tell(Component message) {
        if (entity instanceof ServerPlayer) HostLog.line("chat", message.getString());
        else System.out.println(message.getString());
    }
}
