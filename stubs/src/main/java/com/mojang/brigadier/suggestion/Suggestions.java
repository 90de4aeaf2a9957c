// Plain stand-in of the host (Brigadier): only what Hollowwatch uses.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/** Completions for the word that starts at {@link #getStart()}, sorted and without repeats. */
public class Suggestions {
    private final int start;
    private final List<String> list;

    public Suggestions(int start, Collection<String> texts) {
        TreeSet<String> sorted = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        sorted.addAll(texts);
        this.start = start;
        this.list = List.copyOf(sorted);
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(0, List.of()));
    }

    public int getStart() {
        return start;
    }

    public List<String> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
