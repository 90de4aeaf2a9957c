// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.util;

/** One run of display text, as produced by splitting a component into lines. */
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    /** The plain characters of this run. */
    String text();

    static FormattedCharSequence forward(String text) {
        return () -> text;
    }
}
