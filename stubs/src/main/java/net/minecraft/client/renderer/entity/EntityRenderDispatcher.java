// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Camera f_114358_; // camera
    private final Quaternionf cameraOrientation = new Quaternionf();
    private final Font font;

    public EntityRenderDispatcher(Font font) {
        this.font = font;
    }

    /** Before a frame's entities: the camera they are seen from. */
    public void m_114408_(Camera camera) { // prepare
        this.f_114358_ = camera;
        this.cameraOrientation.set(camera.m_253121_());
    }

    public Quaternionf m_253208_() { // cameraOrientation
        return cameraOrientation;
    }

    public Font getFont() {
        return font;
    }
}
