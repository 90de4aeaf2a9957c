// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float f_20377_; // width
    public final float f_20378_; // height
    public final boolean f_20379_; // fixed

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    public static EntityDimensions m_20395_(float width, float height) { // scalable
        return new EntityDimensions(width, height, false);
    }

    public static EntityDimensions m_20398_(float width, float height) { // fixed
        return new EntityDimensions(width, height, true);
    }

    /** Box centred on x/z with its bottom at y. */
    public AABB m_20393_(Vec3 pos) { // makeBoundingBox
        return m_20384_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public AABB m_20384_(double x, double y, double z) { // makeBoundingBox
        double r = f_20377_ / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + f_20378_, z + r);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_ + ", fixed=" + f_20379_;
    }
}
