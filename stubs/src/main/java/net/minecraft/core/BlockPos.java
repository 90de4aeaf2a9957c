// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core;

import net.minecraft.util.Mth;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274446_(Position pos) { // containing
        return m_274561_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
    }

    public static BlockPos m_274561_(double x, double y, double z) { // containing
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    /** Every position in the box spanned by a and b, both ends included; x runs fastest, then y, then z. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { // betweenClosed
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        // Each step builds a new BlockPos, while the game's betweenClosed returns one mutable
        // position that it moves every step, so code that keeps those positions must copy them in
        // the game.
        return () -> new Iterator<>() {
            int x = x0, y = y0, z = z0;

            @Override
            public boolean hasNext() {
                return z <= z1;
            }

            @Override
            public BlockPos next() {
                if (!hasNext()) throw new NoSuchElementException();
                BlockPos p = new BlockPos(x, y, z);
                if (++x > x1) {
                    x = x0;
                    if (++y > y1) {
                        y = y0;
                        z++;
                    }
                }
                return p;
            }
        };
    }

    public long m_121878_() { // asLong
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | ((long) m_123342_() & 0xFFFL);
    }

    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) { // offset
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_7494_() { // above
        return m_6630_(1);
    }

    public BlockPos m_6630_(int n) { // above
        return m_5484_(Direction.UP, n);
    }

    public BlockPos m_7495_() { // below
        return m_6625_(1);
    }

    public BlockPos m_6625_(int n) { // below
        return m_5484_(Direction.DOWN, n);
    }

    public BlockPos m_122012_() { // north
        return m_5484_(Direction.NORTH, 1);
    }

    public BlockPos m_122019_() { // south
        return m_5484_(Direction.SOUTH, 1);
    }

    public BlockPos m_122024_() { // west
        return m_5484_(Direction.WEST, 1);
    }

    public BlockPos m_122029_() { // east
        return m_5484_(Direction.EAST, 1);
    }

    public BlockPos m_121945_(Direction dir) { // relative
        return m_5484_(dir, 1);
    }

    public BlockPos m_5484_(Direction dir, int n) { // relative
        return m_7918_(dir.m_122429_() * n, dir.m_122430_() * n, dir.m_122431_() * n);
    }
}
