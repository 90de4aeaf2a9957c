// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

/**
 * Walking navigation. The search is A* over standable cells (solid below, the mob's box free, no lava, no closed door)
 * within the mob's follow range: straight and diagonal steps, one-block climbs and drops of up to three.
 * It visits at most 16 nodes per block of follow range; if the target is not reached the path ends at the
 * node closest to it and {@link Path#m_77403_()} is false.
 */
public class GroundPathNavigation extends PathNavigation {
    private static final int[][] DIRS = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}, {1, -1}, {1, 1}, {-1, 1}, {-1, -1}};
    private static final int MAX_DROP = 3;

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean m_7632_() { // canUpdatePath
        return f_26494_.m_20096_() || f_26494_.m_20069_() || f_26494_.m_20077_() || f_26494_.m_20159_();
    }

    private double followRange() {
        AttributeInstance range = f_26494_.m_21051_(Attributes.f_22277_);
        return range == null ? 16.0 : range.m_22135_();
    }

    @Nullable
    @Override
    protected Path findPath(BlockPos target, int accuracy) {
        Search s = new Search(f_26494_.m_20205_(), f_26494_.m_20206_());
        BlockPos startPos = s.start(f_26494_.m_20183_());
        if (startPos == null) return null;
        double range = followRange();
        int budget = Math.max(16, (int) (range * 16.0));

        Node start = s.node(startPos.m_123341_(), startPos.m_123342_(), startPos.m_123343_());
        start.f_77275_ = 0.0F;
        start.f_77276_ = start.m_77293_(target);
        start.f_77277_ = start.f_77276_;
        PriorityQueue<Node> open = new PriorityQueue<>((a, b) -> Float.compare(a.f_77277_, b.f_77277_));
        open.add(start);
        Node best = start;
        Node goal = null;
        int visited = 0;
        while (!open.isEmpty() && visited < budget) {
            Node cur = open.poll();
            if (cur.f_77279_) continue;
            cur.f_77279_ = true;
            visited++;
            if (manhattan(cur, target) <= accuracy) {
                goal = cur;
                break;
            }
            if (cur.f_77276_ < best.f_77276_ || cur.f_77276_ == best.f_77276_ && cur.f_77275_ < best.f_77275_) best = cur;
            for (int d = 0; d < DIRS.length; d++) {
                int dx = DIRS[d][0];
                int dz = DIRS[d][1];
                boolean diagonal = dx != 0 && dz != 0;
                if (diagonal && !(s.standable(cur.f_77271_ + dx, cur.f_77272_, cur.f_77273_)
                        && s.standable(cur.f_77271_, cur.f_77272_, cur.f_77273_ + dz))) {
                    continue;
                }
                int nx = cur.f_77271_ + dx;
                int nz = cur.f_77273_ + dz;
                int ny = s.landing(cur.f_77271_, cur.f_77272_, cur.f_77273_, nx, nz, !diagonal);
                if (ny == Integer.MIN_VALUE || diagonal && ny != cur.f_77272_) continue;
                double fromStart = Math.sqrt(sq(nx - startPos.m_123341_()) + sq(ny - startPos.m_123342_()) + sq(nz - startPos.m_123343_()));
                if (fromStart > range) continue;
                Node next = s.node(nx, ny, nz);
                if (next.f_77279_) continue;
                float step = (diagonal ? 1.4142F : 1.0F) + (ny > cur.f_77272_ ? 1.0F : 0.0F) + (ny < cur.f_77272_ ? 0.5F * (cur.f_77272_ - ny) : 0.0F);
                float g = cur.f_77275_ + step;
                if (next.f_77278_ == null && next != start || g < next.f_77275_) {
                    next.f_77275_ = g;
                    next.f_77276_ = next.m_77293_(target);
                    next.f_77277_ = g + next.f_77276_;
                    next.f_77278_ = cur;
                    open.add(next);
                }
            }
        }
        Node end = goal != null ? goal : best;
        List<Node> nodes = new ArrayList<>();
        for (Node n = end; n != null; n = n.f_77278_) nodes.add(n);
        Collections.reverse(nodes);
        return new Path(nodes, target, goal != null);
    }

    private static int manhattan(Node n, BlockPos p) {
        return Math.abs(n.f_77271_ - p.m_123341_()) + Math.abs(n.f_77272_ - p.m_123342_()) + Math.abs(n.f_77273_ - p.m_123343_());
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    private static double sq(double v) {
        return v * v;
    }

    /** One search: cells and their standability are cached. */
    private final class Search {
        private final double half;
        private final double height;
        private final Map<Long, Node> nodes = new HashMap<>();
        private final Map<Long, Boolean> stand = new HashMap<>();
        private final Map<Long, Boolean> free = new HashMap<>();

        Search(float width, float height) {
            this.half = width / 2.0 - 0.001;
            this.height = height;
        }

        Node node(int x, int y, int z) {
            return nodes.computeIfAbsent(key(x, y, z), k -> new Node(x, y, z));
        }

        /** The mob's box with its feet in the cell is free of blocks (and of lava). */
        boolean free(int x, int y, int z) {
            return free.computeIfAbsent(key(x, y, z), k -> {
                AABB box = new AABB(x + 0.5 - half, y + 0.001, z + 0.5 - half, x + 0.5 + half, y + height, z + 0.5 + half);
                if (!f_26495_.m_45772_(box)) return false;
                // a closed door is not walked through, even where its thin shape would leave room
                for (BlockPos c : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, y, box.f_82290_),
                        BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
                    BlockState st = f_26495_.m_8055_(c);
                    if (st.m_60734_() instanceof DoorBlock && !st.m_61143_(DoorBlock.f_52727_)) return false;
                }
                return !f_26495_.m_6425_(new BlockPos(x, y, z)).m_205070_(FluidTags.f_13132_);
            });
        }

        boolean standable(int x, int y, int z) {
            return stand.computeIfAbsent(key(x, y, z), k -> {
                if (!free(x, y, z)) return false;
                BlockPos below = new BlockPos(x, y - 1, z);
                return !f_26495_.m_8055_(below).m_60812_(f_26495_, below).m_83281_()
                        || !f_26495_.m_6425_(new BlockPos(x, y, z)).m_76178_();
            });
        }

        /** The y the mob ends up at stepping from (x, y, z) into column (nx, nz), or MIN_VALUE if it cannot. */
        int landing(int x, int y, int z, int nx, int nz, boolean mayClimb) {
            if (standable(nx, y, nz)) return y;
            if (mayClimb && free(x, y + 1, z) && standable(nx, y + 1, nz)) return y + 1;
            if (!free(nx, y, nz)) return Integer.MIN_VALUE;
            for (int d = 1; d <= MAX_DROP; d++) {
                if (standable(nx, y - d, nz)) return y - d;
                if (!free(nx, y - d, nz)) return Integer.MIN_VALUE;
            }
            return Integer.MIN_VALUE;
        }

        /** The cell to start from: the feet cell, or one just above or below it. */
        @Nullable
        BlockPos start(BlockPos feet) {
            int[] tries = {0, 1, -1, -2};
            for (int t : tries) {
                if (standable(feet.m_123341_(), feet.m_123342_() + t, feet.m_123343_())) return feet.m_7918_(0, t, 0);
            }
            return free(feet.m_123341_(), feet.m_123342_(), feet.m_123343_()) ? feet : null;
        }
    }
}
