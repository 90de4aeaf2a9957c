// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core;

/** An immutable integer triple; the direction and offset helpers are narrowed to BlockPos in the subclass. */
public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { // getX
        return x;
    }

    public int m_123342_() { // getY
        return y;
    }

    public int m_123343_() { // getZ
        return z;
    }

    public Vec3i m_7918_(int dx, int dy, int dz) { // offset
        return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz);
    }

    public Vec3i m_7494_() { // above
        return m_6630_(1);
    }

    public Vec3i m_6630_(int n) { // above
        return m_5484_(Direction.UP, n);
    }

    public Vec3i m_7495_() { // below
        return m_6625_(1);
    }

    public Vec3i m_6625_(int n) { // below
        return m_5484_(Direction.DOWN, n);
    }

    public Vec3i m_122012_() { // north
        return m_5484_(Direction.NORTH, 1);
    }

    public Vec3i m_122019_() { // south
        return m_5484_(Direction.SOUTH, 1);
    }

    public Vec3i m_122024_() { // west
        return m_5484_(Direction.WEST, 1);
    }

    public Vec3i m_122029_() { // east
        return m_5484_(Direction.EAST, 1);
    }

    public Vec3i m_121945_(Direction dir) { // relative
        return m_5484_(dir, 1);
    }

    public Vec3i m_5484_(Direction dir, int n) { // relative
        return m_7918_(dir.m_122429_() * n, dir.m_122430_() * n, dir.m_122431_() * n);
    }

    public double m_123331_(Vec3i o) { // distSqr
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public String m_123344_() { // toShortString
        return x + ", " + y + ", " + z;
    }

    @Override
    public int compareTo(Vec3i o) {
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Vec3i v && x == v.x && y == v.y && z == v.z);
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
