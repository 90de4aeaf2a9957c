// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() { // pushPose
        Pose top = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void m_85849_() { // popPose
        if (poses.size() <= 1) throw new IllegalStateException("PoseStack: pop without push");
        poses.removeLast();
    }

    public void m_85837_(double x, double y, double z) { // translate
        m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) { // translate
        poses.getLast().pose.translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) { // scale
        Pose top = poses.getLast();
        top.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) top.normal.scale(-1f);
        } else {
            // For unequal factors the normal matrix is only divided by each factor, whereas
            // Minecraft also rescales it by the inverse cube root of the three reciprocals'
            // product.
            top.normal.scale(1f / x, 1f / y, 1f / z);
        }
    }

    public void m_252781_(Quaternionf q) { // mulPose
        Pose top = poses.getLast();
        top.pose.rotate(q);
        top.normal.rotate(q);
    }

    public Pose m_85850_() { // last
        return poses.getLast();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { // pose
            return pose;
        }

        public Matrix3f m_252943_() { // normal
            return normal;
        }
    }
}
