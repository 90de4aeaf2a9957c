// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text, with translations resolved and without formatting codes. */
    String getString();
}
