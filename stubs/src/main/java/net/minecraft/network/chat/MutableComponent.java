// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Literal text or a translation key with arguments, a list of formats, and appended siblings. */
public class MutableComponent implements Component {
    @Nullable
    private final String literal;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args.clone();
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        if (format == ChatFormatting.RESET) formats.clear();
        else if (!formats.contains(format)) formats.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) { // withStyle
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) { // append
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : Lang.format(key, args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public String toString() {
        // Gives the plain text in this stub, unlike Minecraft, where toString describes the
        // component's contents, style and siblings rather than rendering them.
        return getString();
    }
}
