// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** The single-player form only: a player name, @s or @p. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {}

    public static EntityArgument m_91466_() { // player
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException { // getPlayer
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        // Only a bare name, @s or @p is read here, and no bracketed selector options are parsed,
        // unlike the game's parser, which also takes UUIDs and [..] options.
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char type = reader.canRead() ? reader.read() : ' ';
            switch (type) {
                case 's': return new EntitySelector(EntitySelector.Kind.SELF, null);
                case 'p': return new EntitySelector(EntitySelector.Kind.NEAREST, null);
                case 'a': case 'r': case 'e':
                    reader.setCursor(start);
                    throw CommandSyntaxException.at(reader,
                            "Only one player is allowed, but the provided selector allows more than one");
                default:
                    reader.setCursor(start);
                    throw CommandSyntaxException.at(reader, "Unknown selector type '@" + type + "'");
            }
        }
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String name = reader.getString().substring(start, reader.getCursor());
        // A name must be 1 to 16 letters, digits or underscores, so a UUID string is rejected
        // here, while the game's player argument accepts a UUID.
        if (name.isEmpty() || name.length() > 16 || !name.matches("[A-Za-z0-9_]+")) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Invalid name or UUID");
        }
        return new EntitySelector(EntitySelector.Kind.NAME, name);
    }
}
