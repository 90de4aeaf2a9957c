// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import org.jetbrains.annotations.Nullable;

import java.util.Optional;

/** An axis-aligned box; the constructors sort each pair of bounds. */
public class AABB {
    private static final double EPSILON = 1.0E-7;

    public final double f_82288_; // minX
    public final double f_82289_; // minY
    public final double f_82290_; // minZ
    public final double f_82291_; // maxX
    public final double f_82292_; // maxY
    public final double f_82293_; // maxZ

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** The unit box of a block position. */
    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB m_82400_(double v) { // inflate
        return inflate(v, v, v);
    }

    public AABB inflate(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_165897_(double x, double y, double z) { // deflate
        return inflate(-x, -y, -z);
    }

    public AABB m_82386_(double dx, double dy, double dz) { // move
        return new AABB(f_82288_ + dx, f_82289_ + dy, f_82290_ + dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    /** True when the interiors overlap (touching faces do not count). */
    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return f_82288_ < x2 && f_82291_ > x1 && f_82289_ < y2 && f_82292_ > y1 && f_82290_ < z2 && f_82293_ > z1;
    }

    public boolean intersects(AABB o) {
        return intersects(o.f_82288_, o.f_82289_, o.f_82290_, o.f_82291_, o.f_82292_, o.f_82293_);
    }

    public boolean contains(double x, double y, double z) {
        return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_;
    }

    public boolean contains(Vec3 v) {
        return contains(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public Vec3 m_82399_() { // getCenter
        return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2);
    }

    /** Where the segment from-to first enters this box, if it does (a segment starting inside is no hit). */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double t = entry(from, to);
        if (Double.isNaN(t)) return Optional.empty();
        return Optional.of(from.m_165921_(to, t));
    }

    /** The face the segment from-to enters this box through (WEST when it moves +x into the min-x face), or null. */
    @Nullable
    public Direction clipFace(Vec3 from, Vec3 to) {
        double t = entry(from, to);
        if (Double.isNaN(t)) return null;
        Direction best = null;
        double bestT = Double.NEGATIVE_INFINITY;
        for (Direction.Axis axis : Direction.Axis.values()) {
            double s = axis.choose(from.f_82479_, from.f_82480_, from.f_82481_);
            double d = axis.choose(to.f_82479_, to.f_82480_, to.f_82481_) - s;
            if (Math.abs(d) < EPSILON) continue;
            double plane = d > 0 ? axis.choose(f_82288_, f_82289_, f_82290_) : axis.choose(f_82291_, f_82292_, f_82293_);
            double at = (plane - s) / d;
            if (at > bestT) {
                bestT = at;
                best = switch (axis) {
                    case X -> d > 0 ? Direction.WEST : Direction.EAST;
                    case Y -> d > 0 ? Direction.DOWN : Direction.UP;
                    case Z -> d > 0 ? Direction.NORTH : Direction.SOUTH;
                };
            }
        }
        return best;
    }

    /** The fraction 0..1 of the segment at which it enters the box, or NaN. */
    private double entry(Vec3 from, Vec3 to) {
        double[] t = {0.0, 1.0};
        if (!slab(from.f_82479_, to.f_82479_ - from.f_82479_, f_82288_, f_82291_, t)
                || !slab(from.f_82480_, to.f_82480_ - from.f_82480_, f_82289_, f_82292_, t)
                || !slab(from.f_82481_, to.f_82481_ - from.f_82481_, f_82290_, f_82293_, t)) return Double.NaN;
        boolean inside = from.f_82479_ > f_82288_ && from.f_82479_ < f_82291_ && from.f_82480_ > f_82289_
                && from.f_82480_ < f_82292_ && from.f_82481_ > f_82290_ && from.f_82481_ < f_82293_;
        return inside ? Double.NaN : t[0];
    }

    private static boolean slab(double start, double delta, double min, double max, double[] t) {
        if (Math.abs(delta) < EPSILON) return start >= min && start <= max;
        double t1 = (min - start) / delta, t2 = (max - start) / delta;
        t[0] = Math.max(t[0], Math.min(t1, t2));
        t[1] = Math.min(t[1], Math.max(t1, t2));
        return t[0] <= t[1];
    }

    /**
     * Bounds are compared with ==, unlike Minecraft's AABB, which uses Double.compare for each
     * one. Here 0.0 and -0.0 count as the same bound, and a box with a NaN bound equals only
     * itself as the same object.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AABB b && b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_
                && b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[]{f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_});
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
