// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client;

import net.minecraft.server.HostLog;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public int fov = 70; // the configured field of view, degrees

    public CameraType m_92176_() { // getCameraType
        return cameraType;
    }

    public void m_92157_(CameraType type) { // setCameraType
        if (type != cameraType) HostLog.line("camera", "camera type " + type);
        cameraType = type;
    }
}
