// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** 2D drawing of the GUI: every call is written to the frame record in screen coordinates after the pose. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() { // pose
        return pose;
    }

    public void m_280246_(float r, float g, float b, float a) { // setColor
        RenderSystem.setShaderColor(r, g, b, a);
    }

    /**
     * Nothing is drawn here, unlike Minecraft. The fill is only recorded, with its corners put in
     * min/max order and then moved by the pose.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { // fill
        FrameRecord.add("fill " + rect(x1, y1, x2, y2) + " " + FrameRecord.hex(color) + tint());
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { // fillGradient
        FrameRecord.add("gradient " + rect(x1, y1, x2, y2) + " " + FrameRecord.hex(colorFrom) + " -> "
                + FrameRecord.hex(colorTo) + tint());
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) { // blit
        FrameRecord.texture(texture);
        FrameRecord.add("blit " + texture + " " + rect(x, y, x + width, y + height) + " uv "
                + FrameRecord.num(u) + "," + FrameRecord.num(v) + " " + uWidth + "x" + vHeight + " of "
                + textureWidth + "x" + textureHeight + tint() + (RenderSystem.isBlendEnabled() ? " blend" : ""));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) { // drawString
        return text(font, text.getString(), x, y, color, dropShadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return text(font, text.text(), x, y, color, dropShadow);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) { // drawString, with shadow
        return text(font, text, x, y, color, true);
    }

    private int text(Font font, String s, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // nearly transparent text is drawn opaque
        // Only the pose's x scale is recorded, and nothing is rasterised. The returned end x
        // matches Minecraft's: start plus the text width, plus one with a shadow.
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f at = m.transformPosition(new Vector3f(x, y, 0));
        float scale = m.getScale(new Vector3f()).x;
        FrameRecord.add("text \"" + s + "\" at (" + FrameRecord.num(at.x) + "," + FrameRecord.num(at.y) + ")"
                + (Math.abs(scale - 1f) > 1e-4 ? " scale " + FrameRecord.num(scale) : "") + " "
                + FrameRecord.hex(color) + (shadow ? " shadow" : "") + tint());
        return x + font.width(s) + (shadow ? 1 : 0);
    }

    private String rect(int x1, int y1, int x2, int y2) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f a = m.transformPosition(new Vector3f(Math.min(x1, x2), Math.min(y1, y2), 0));
        Vector3f b = m.transformPosition(new Vector3f(Math.max(x1, x2), Math.max(y1, y2), 0));
        return "(" + FrameRecord.num(a.x) + "," + FrameRecord.num(a.y) + ")-(" + FrameRecord.num(b.x) + ","
                + FrameRecord.num(b.y) + ")";
    }

    private static String tint() {
        float[] c = RenderSystem.getShaderColor();
        if (c[0] == 1f && c[1] == 1f && c[2] == 1f && c[3] == 1f) return "";
        return " tint " + FrameRecord.num(c[0]) + " " + FrameRecord.num(c[1]) + " " + FrameRecord.num(c[2]) + " "
                + FrameRecord.num(c[3]);
    }
}
