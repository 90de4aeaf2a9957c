// Plain stand-in of the host (Brigadier): only what Hollowwatch uses.
package com.mojang.brigadier;

import java.util.List;
import java.util.Locale;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * The command tree and its runner. A command line is one word per node, separated by single spaces;
 * at each node a literal child matching the word wins, otherwise the first argument child whose type parses it.
 */
public class CommandDispatcher<S> {
    public static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private static final String TRAILING = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Parses and runs the line; a line that does not parse, or ends on a node without a command, throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source, input);
        CommandNode<S> node = walk(reader, context);
        if (node == root || node.getCommand() == null) throw CommandSyntaxException.at(reader, UNKNOWN);
        return node.getCommand().run(context);
    }

    /**
     * What the node reached by the words before the last one offers for that last word: its usable literal children
     * that start with it and its argument children's own suggestion providers; nothing when those words do not parse.
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source, input);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        try {
            for (CommandNode<S> c : walk(new StringReader(input.substring(0, Math.max(start - 1, 0))), context).getChildren()) {
                if (!c.canUse(source)) continue;
                if (c instanceof ArgumentCommandNode<S, ?> arg) {
                    if (arg.getCustomSuggestions() != null) arg.getCustomSuggestions().getSuggestions(context, builder);
                } else if (c.getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                    builder.suggest(c.getName());
                }
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return builder.build().getList();
    }

    private CommandNode<S> walk(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') throw CommandSyntaxException.at(reader, TRAILING);
                reader.skip();
            }
            node = child(node, reader, context);
        }
        return node;
    }

    private CommandNode<S> child(CommandNode<S> node, StringReader reader, CommandContext<S> context)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String input = reader.getString();
        int end = input.indexOf(' ', start);
        if (end < 0) end = input.length();
        String word = input.substring(start, end);
        CommandSyntaxException error = null;
        for (CommandNode<S> c : node.getChildren()) {
            if (!c.canUse(context.getSource())) continue;
            if (!(c instanceof ArgumentCommandNode<S, ?> arg)) {
                if (c.getName().equals(word)) {
                    reader.setCursor(end);
                    return c;
                }
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = arg.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') throw CommandSyntaxException.at(reader, TRAILING);
                context.withArgument(arg.getName(), value);
                return arg;
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        if (error != null) throw error;
        reader.setCursor(end);
        throw CommandSyntaxException.at(reader, UNKNOWN);
    }
}
