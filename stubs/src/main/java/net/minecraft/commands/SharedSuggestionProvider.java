// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    boolean m_6761_(int level); // hasPermission

    /** Offers each option whose start, or the start of one of its _-separated parts, matches the typed word. */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> options, SuggestionsBuilder builder) { // suggest
        String typed = builder.getRemainingLowerCase();
        for (String option : options) {
            if (m_82949_(typed, option.toLowerCase(Locale.ROOT))) builder.suggest(option);
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82981_(Stream<String> options, SuggestionsBuilder builder) { // suggest
        return m_82970_(options::iterator, builder);
    }

    static boolean m_82949_(String typed, String candidate) { // matchesSubStr
        for (int i = 0; ; ) {
            if (candidate.startsWith(typed, i)) return true;
            int next = candidate.indexOf('_', i);
            if (next < 0) return false;
            i = next + 1;
        }
    }
}
