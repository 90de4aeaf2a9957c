// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** The point of view of a frame: at the camera entity's interpolated eyes, or 4 blocks behind (or in front). */
public class Camera {
    private static final float DEG = (float) (Math.PI / 180.0);

    private Vec3 position = new Vec3(0, 0, 0);
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    @Nullable private Entity entity;
    private boolean detached;

    public void m_90575_(Entity entity, boolean detached, boolean mirrored, float partialTick) { // setup
        this.entity = entity;
        this.detached = detached;
        double x = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
        double y = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + entity.m_20192_();
        double z = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
        position = new Vec3(x, y, z);
        m_90572_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()),
                Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()));
        if (detached) {
            if (mirrored) m_90572_(yRot + 180f, -xRot);
            Vector3f back = new Vector3f(0f, 0f, -4f).rotate(rotation); // the look axis is +Z
            position = new Vec3(x + back.x, y + back.y, z + back.z);
        }
    }

    protected void m_90572_(float yRot, float xRot) { // setRotation
        this.yRot = yRot;
        this.xRot = xRot;
        rotation.rotationYXZ(-yRot * DEG, xRot * DEG, 0f);
    }

    /** Forge: the final angles after ViewportEvent.ComputeCameraAngles; roll is applied by the frame. */
    public void setAnglesInternal(float yaw, float pitch) {
        m_90572_(yaw, pitch);
    }

    public Vec3 m_90583_() { // getPosition
        return position;
    }

    public Quaternionf m_253121_() { // rotation
        return rotation;
    }

    public float m_90589_() { // getXRot
        return xRot;
    }

    public float m_90590_() { // getYRot
        return yRot;
    }

    @Nullable
    public boolean m_90594_() { // isDetached
        return detached;
    }
}
