// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

/** A parsed single-player selector: a player name, @s (the source) or @p (the nearest player in the source's level). */
public class EntitySelector {
    public enum Kind { NAME, SELF, NEAREST }

    private final Kind kind;
    @Nullable private final String name;

    public EntitySelector(Kind kind, @Nullable String name) {
        this.kind = kind;
        this.name = name;
    }

    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException { // findSinglePlayer
        ServerPlayer found = null;
        switch (kind) {
            case SELF -> {
                Entity e = source.m_81373_();
                if (e instanceof ServerPlayer p) found = p;
            }
            case NEAREST -> {
                double best = Double.MAX_VALUE;
                for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_()) {
                    if (p.m_9236_() != source.m_81372_()) continue;
                    double d = p.m_20238_(source.m_81371_());
                    if (d < best) {
                        best = d;
                        found = p;
                    }
                }
            }
            case NAME -> {
                for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_()) {
                    if (p.m_36316_().getName().equalsIgnoreCase(name)) found = p;
                }
            }
        }
        if (found == null) throw new CommandSyntaxException(new LiteralMessage("No player was found"));
        return found;
    }

    @Override
    public String toString() {
        return kind == Kind.NAME ? name : kind == Kind.SELF ? "@s" : "@p";
    }
}
