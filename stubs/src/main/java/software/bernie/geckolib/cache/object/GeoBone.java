// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

import static net.minecraft.client.FrameRecord.num;

/**
 * A bone: pivot (model pixels, x mirrored as the model is baked), rotation (radians) and position offset,
 * its pose from the file to reset to, and, when tracked, the world position of its pivot after the last render.
 */
public class GeoBone implements CoreGeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final float pivotX, pivotY, pivotZ;
    private final float initialRotX, initialRotY, initialRotZ;
    private float rotX, rotY, rotZ;
    private float posX, posY, posZ;
    private boolean trackingMatrices;
    private final Matrix4f modelSpaceMatrix = new Matrix4f();
    private final Vector3d worldPosition = new Vector3d();

    public GeoBone(@Nullable GeoBone parent, String name, float pivotX, float pivotY, float pivotZ,
            float rotX, float rotY, float rotZ) {
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.initialRotX = this.rotX = rotX;
        this.initialRotY = this.rotY = rotY;
        this.initialRotZ = this.rotZ = rotZ;
        if (parent != null) parent.children.add(this);
    }

    @Override public String getName() { return name; }
    @Override public void setRotX(float value) { rotX = value; }
    @Override public void setRotY(float value) { rotY = value; }
    @Override public void setRotZ(float value) { rotZ = value; }
    @Override public void setPosY(float value) { posY = value; }
    @Override public void setPosZ(float value) { posZ = value; }

    public void setTrackingMatrices(boolean trackingMatrices) {
        this.trackingMatrices = trackingMatrices;
    }

    /** World position of the pivot at the last render; zero until this bone is tracked and rendered. */
    public Vector3d getWorldPosition() {
        return new Vector3d(worldPosition);
    }

    /** " name rot x,y,z pos x,y,z" (degrees, pixels) when posed away from the file, else "". */
    public String pose() {
        if (rotX == initialRotX && rotY == initialRotY && rotZ == initialRotZ && posX == 0 && posY == 0 && posZ == 0) return "";
        return " " + name + " rot " + deg(rotX) + "," + deg(rotY) + "," + deg(rotZ) + " pos " + num(posX) + "," + num(posY) + ","
                + num(posZ);
    }

    private static String deg(float rad) {
        return num(Math.toDegrees(rad));
    }

    public void resetPose() {
        rotX = initialRotX;
        rotY = initialRotY;
        rotZ = initialRotZ;
        posX = posY = posZ = 0;
    }

    void collect(List<GeoBone> out) {
        out.add(this);
        for (GeoBone child : children) child.collect(out);
    }

    /**
     * This bone's model-space matrix under its parent's (offset, then rotation Z, Y, X about the pivot), the world
     * position when tracked ({@code root} turns model space into the entity's frame at x y z), then the children's.
     */
    public void updateMatrices(Matrix4f parentMatrix, Matrix4f root, double x, double y, double z) {
        float px = pivotX / 16f, py = pivotY / 16f, pz = pivotZ / 16f;
        modelSpaceMatrix.set(parentMatrix)
                .translate(-posX / 16f, posY / 16f, posZ / 16f)
                .translate(px, py, pz)
                .rotateZ(rotZ).rotateY(rotY).rotateX(rotX)
                .translate(-px, -py, -pz);
        if (trackingMatrices) {
            Vector3f p = root.transformPosition(modelSpaceMatrix.transformPosition(new Vector3f(px, py, pz)));
            worldPosition.set(x + p.x, y + p.y, z + p.z);
        }
        for (GeoBone child : children) child.updateMatrices(modelSpaceMatrix, root, x, y, z);
    }
}
