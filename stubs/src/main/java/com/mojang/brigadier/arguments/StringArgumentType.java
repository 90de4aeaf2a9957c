// Plain stand-in of the host (Brigadier): only what Hollowwatch uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A single word (letters, digits and _ - . +), or the greedy form: the rest of the line. */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String word = greedy ? reader.getRemaining() : reader.readUnquotedString();
        if (greedy) reader.setCursor(reader.getString().length());
        if (word.isEmpty()) throw CommandSyntaxException.at(reader, "Expected a word");
        return word;
    }
}
