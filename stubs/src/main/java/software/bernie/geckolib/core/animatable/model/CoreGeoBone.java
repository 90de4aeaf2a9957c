// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.core.animatable.model;

/** A bone's pose: rotations in radians, position offsets in model pixels. */
public interface CoreGeoBone {
    String getName();

    void setRotX(float value);

    void setRotY(float value);

    void setRotZ(float value);

    void setPosY(float value);

    void setPosZ(float value);
}
