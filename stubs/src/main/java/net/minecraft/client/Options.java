// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.HostLog;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public int fov = 70; // the configured field of view, degrees
    /** Movement keys held down: forward, back, left, right, jump, sneak (the stand-in has no keyboard). */
    public final Set<String> keysDown = new HashSet<>();

    public CameraType m_92176_() { // getCameraType
        return cameraType;
    }

    public void m_92157_(CameraType type) { // setCameraType
        if (type != cameraType) HostLog.line("camera", "camera type " + type);
        cameraType = type;
    }
}
