// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package com.mojang.blaze3d.systems;

/** Render state only: blending and the shader colour, read by the draw recorders. */
public final class RenderSystem {
    private static boolean blend;
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    private RenderSystem() {}

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        // src alpha / one minus src alpha: the only blend function the stand-in records
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
