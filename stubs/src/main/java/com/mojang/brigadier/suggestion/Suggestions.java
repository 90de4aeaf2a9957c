// Plain stand-in of the host (Brigadier): only what Hollowwatch uses.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/** Completions for the word being typed, sorted and without repeats. */
public class Suggestions {
    private final List<String> list;

    public Suggestions(Collection<String> texts) {
        TreeSet<String> sorted = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        sorted.addAll(texts);
        this.list = List.copyOf(sorted);
    }

    public List<String> getList() {
        return list;
    }
}
