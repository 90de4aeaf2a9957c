// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Text metrics of the default bitmap font: advance per character (glyph width plus one pixel of spacing). */
public class Font {
    public final int f_92710_ = 9; // lineHeight

    /**
     * Section-sign formatting codes are measured as two ordinary characters here, while
     * Minecraft's font skips them.
     */
    public int width(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            w += advance(cp);
            i += Character.charCount(cp);
        }
        return w;
    }

    private static int advance(int cp) {
        switch (cp) {
            case '!', '\'', ',', '.', ':', ';', 'i', '|':
                return 2;
            case '`', 'l':
                return 3;
            case ' ', 'I', 't', '[', ']':
                return 4;
            case '"', '(', ')', '*', '<', '>', 'f', 'k', '{', '}':
                return 5;
            case '@', '~':
                return 7;
            default:
                return cp < 32 ? 0 : 6;
        }
    }

    public int m_92852_(FormattedText text) { // width
        return width(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) { // width
        return width(text.text());
    }

    /** Word-wraps the text to lines of at most maxWidth; a word longer than a line is cut. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) { // split
        // Styles are dropped: each line is plain text, whereas Minecraft's split keeps each span's
        // style. Any code point outside the table measures 6.
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (width(candidate) <= maxWidth) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) out.add(FormattedCharSequence.forward(line.toString()));
                line.setLength(0);
                String rest = word;
                while (width(rest) > maxWidth && rest.length() > 1) {
                    int n = 1;
                    while (n < rest.length() && width(rest.substring(0, n + 1)) <= maxWidth) n++;
                    out.add(FormattedCharSequence.forward(rest.substring(0, n)));
                    rest = rest.substring(n);
                }
                line.append(rest);
            }
            out.add(FormattedCharSequence.forward(line.toString()));
        }
        return out;
    }
}
