// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.cache.object;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A box of a bone, in model pixels (x mirrored), with its own rotation about its pivot and the texture
 * rectangle of each face (u0 v0 u1 v1, 0..1) in the order north, south, west, east, up, down.
 */
public record GeoCube(Vector3f from, Vector3f to, Vector3f pivot, Vector3f rotation, float[][] faceUvs) {
    // per face: normal x y z, then four corners as bits (x:4, y:2, z:1) of the min/max box
    private static final int[][] FACES = {
        {0, 0, -1, 6, 2, 0, 4}, {0, 0, 1, 3, 7, 5, 1}, {-1, 0, 0, 2, 3, 1, 0},
        {1, 0, 0, 7, 6, 4, 5}, {0, 1, 0, 7, 3, 2, 6}, {0, -1, 0, 1, 5, 4, 0}};

    /** Emits the six faces as quads, transformed by the bone's pose and normal matrices. */
    public void render(Matrix4f pose, Matrix3f normal, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        Matrix4f m = new Matrix4f(pose);
        Matrix3f n = new Matrix3f(normal);
        if (rotation.lengthSquared() != 0) {
            Vector3f p = new Vector3f(pivot).div(16f);
            Matrix4f r = new Matrix4f().translate(p).rotateZ(rotation.z).rotateY(rotation.y).rotateX(rotation.x)
                    .translate(p.negate());
            m.mul(r);
            n.mul(new Matrix3f(r));
        }
        int r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255), a = (int) (alpha * 255);
        for (int f = 0; f < 6; f++) {
            int[] face = FACES[f];
            float[] uv = faceUvs[f];
            for (int c = 0; c < 4; c++) {
                int bits = face[3 + c];
                float x = ((bits & 4) != 0 ? to.x : from.x) / 16f;
                float y = ((bits & 2) != 0 ? to.y : from.y) / 16f;
                float z = ((bits & 1) != 0 ? to.z : from.z) / 16f;
                buffer.m_252986_(m, x, y, z).m_6122_(r, g, b, a)
                        .m_7421_(c == 1 || c == 2 ? uv[0] : uv[2], c < 2 ? uv[1] : uv[3])
                        .m_86008_(packedOverlay).m_85969_(packedLight)
                        .m_252939_(n, face[0], face[1], face[2]).m_5752_();
            }
        }
    }
}
