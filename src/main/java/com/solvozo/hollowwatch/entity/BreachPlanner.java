package com.solvozo.hollowwatch.entity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Finds how the Hollowwatch will get into a sheltered target's room: through
 * an open hole, or, only if griefing is allowed, through a window, a door or
 * a wall.  The search stays bounded and gives up at chunks that are not loaded.
 */
public final class BreachPlanner {

    private static final int RADIUS = 16;
    private static final int MAX_CELLS = 4000;

    private BreachPlanner() {}

    public enum Type { WINDOW, HOLE, DOOR, WALL }

    /** Everything needed to walk toward the point and then take it apart. */
    public record Plan(Type type, BlockPos approach, List<BlockPos> toBreak,
                       Vec3 from, Vec3 through, Vec3 to) {
        public boolean squeezes() {
            return type == Type.WINDOW || type == Type.HOLE;
        }
    }

    private static final Direction[] HORIZONTAL =
            {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

    /** Whether the sky is hidden from both the target's eyes and feet. */
    public static boolean isSheltered(ServerLevel level, Player target) {
        BlockPos head = BlockPos.m_274446_(target.m_146892_());
        return !level.m_45527_(head) && !level.m_45527_(target.m_20183_());
    }

    @Nullable
    public static Plan plan(ServerLevel level, Player target, HollowwatchEntity hollowwatch) {
        return plan(level, target, hollowwatch, Set.of());
    }

    /**
     * Plans a way in, skipping any plan whose breach block, packed as a long,
     * is in {@code exclude}.
     */
    public static Plan plan(ServerLevel level, Player target, HollowwatchEntity hollowwatch,
                            Set<Long> exclude) {
        if (!isSheltered(level, target)) return null;

        BlockPos start = target.m_20183_();
        Set<BlockPos> inside = flood(level, start);
        if (inside == null) return null;

        List<Plan> windows = new ArrayList<>();
        List<Plan> holes = new ArrayList<>();
        List<Plan> doors = new ArrayList<>();
        List<Plan> walls = new ArrayList<>();
        Set<BlockPos> seenDoors = new HashSet<>();

        for (BlockPos cell : inside) {
            for (Direction dir : HORIZONTAL) {
                BlockPos n = cell.m_121945_(dir);
                if (inside.contains(n)) continue;
                BlockState ns = level.m_8055_(n);

                if (BlockRules.isGlass(ns)) {
                    // Follow up to three panes outward to find the open side.
                    List<BlockPos> layers = new ArrayList<>();
                    layers.add(n);
                    BlockPos out = n.m_121945_(dir);
                    while (layers.size() < 3 && BlockRules.isGlass(level.m_8055_(out))) {
                        layers.add(out);
                        out = out.m_121945_(dir);
                    }
                    if (BlockRules.isPassable(level, out) && !inside.contains(out)
                            && BlockRules.canBreakInBreach(level, n, ns)
                            && n.m_123342_() - ground(level, out).m_123342_() <= 2) {
                        List<BlockPos> br = new ArrayList<>();
                        for (BlockPos l : layers) {
                            br.add(l);
                            if (BlockRules.isGlass(level.m_8055_(l.m_7494_())))
                                br.add(l.m_7494_());
                            if (BlockRules.isGlass(level.m_8055_(l.m_7495_())))
                                br.add(l.m_7495_());
                        }
                        windows.add(new Plan(Type.WINDOW, ground(level, out),
                                br, Vec3.m_82539_(out),
                                Vec3.m_82539_(n), Vec3.m_82539_(cell)));
                    }
                } else if (ns.m_60734_() instanceof DoorBlock) {
                    BlockPos lower = ns.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER
                            ? n.m_7495_() : n;
                    if (seenDoors.add(lower)) {
                        List<BlockPos> br = new ArrayList<>();
                        BlockPos outLower = lower.m_121945_(dir);
                        boolean ok = true;
                        for (BlockPos c : new BlockPos[]{outLower, outLower.m_7494_(),
                                outLower.m_121945_(dir), outLower.m_121945_(dir).m_7494_()}) {
                            BlockState cs = level.m_8055_(c);
                            if (cs.m_60812_(level, c).m_83281_()
                                    || inside.contains(c)) continue;
                            if (BlockRules.canBreakInBreach(level, c, cs)) br.add(c); else { ok = false; break; }
                        }
                        if (ok) {
                            br.add(lower);
                            BlockPos inLower = lower.m_121945_(dir.m_122424_());
                            for (BlockPos c : new BlockPos[]{inLower, inLower.m_7494_()}) {
                                BlockState cs = level.m_8055_(c);
                                if (cs.m_60812_(level, c).m_83281_()) continue;
                                if (BlockRules.canBreakInBreach(level, c, cs)) br.add(c); else { ok = false; break; }
                            }
                            if (ok) {
                                BlockPos stand = outLower.m_121945_(dir);
                                doors.add(new Plan(Type.DOOR, ground(level, stand), br,
                                        Vec3.m_82539_(stand), Vec3.m_82539_(lower),
                                        Vec3.m_82539_(inLower)));
                            }
                        }
                    }
                } else if (BlockRules.isPassable(level, n)) {
                    // An open gap only counts as a hole when it is low: blocked
                    // above it, above the inside cell, or two blocks above it.
                    boolean low = !BlockRules.isPassable(level, n.m_7494_())
                            || !BlockRules.isPassable(level, cell.m_7494_())
                            || !BlockRules.isPassable(level, n.m_6630_(2));
                    BlockPos out = n.m_121945_(dir);
                    if (low && BlockRules.isPassable(level, out)) {
                        holes.add(new Plan(Type.HOLE, ground(level, out),
                                List.of(), Vec3.m_82539_(out),
                                Vec3.m_82539_(n), Vec3.m_82539_(cell)));
                    }
                } else if (BlockRules.canBreakInBreach(level, n, ns)) {
                    BlockPos out = n.m_121945_(dir);
                    if (!BlockRules.isPassable(level, out)) continue;
                    // Carve the wall block, and the block above it as well if
                    // that one is solid; give up if it cannot be broken.
                    BlockPos up = n.m_7494_();
                    BlockState us = level.m_8055_(up);
                    List<BlockPos> br = new ArrayList<>();
                    br.add(n);
                    if (!us.m_60812_(level, up).m_83281_()) {
                        if (!BlockRules.canBreakInBreach(level, up, us)) continue;
                        br.add(up);
                    }
                    walls.add(new Plan(Type.WALL, ground(level, out), br,
                            Vec3.m_82539_(out), Vec3.m_82539_(n), Vec3.m_82539_(cell)));
                }
            }
        }

        Vec3 from = hollowwatch.m_20182_();
        // Holes need no griefing; windows, doors and walls do.
        List<Plan> all = new ArrayList<>(holes);
        if (BlockRules.griefingAllowed(level, hollowwatch)) {
            all.addAll(windows);
            all.addAll(doors);
            all.addAll(walls);
        }
        return all.stream()
                .filter(p -> !exclude.contains(BlockPos.m_274446_(p.through()).m_121878_()))
                .min(Comparator.comparingDouble(p -> cost(p, from)))
                .orElse(null);
    }

    /**
     * Straight-line distance to the approach point plus a fixed charge for
     * opening each kind of breach.
     */
    private static double cost(Plan p, Vec3 from) {
        double dist = Math.sqrt(Vec3.m_82539_(p.approach()).m_82557_(from));
        double open = switch (p.type()) {
            case HOLE -> 2;
            case WINDOW -> 6;
            case DOOR -> 10 + 6 * Math.max(0, p.toBreak().size() - 1);
            case WALL -> 14 * p.toBreak().size();
        };
        return dist + open;
    }

    /**
     * BFS from the target.  Returns null if the fill leaves the bounds, reaches
     * an unloaded chunk or grows too large.
     */
    @Nullable
    private static Set<BlockPos> flood(ServerLevel level, BlockPos start) {
        Set<BlockPos> inside = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        if (!BlockRules.isPassable(level, start)) start = start.m_7494_();
        queue.add(start);
        inside.add(start);

        while (!queue.isEmpty()) {
            BlockPos c = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos n = c.m_121945_(d);
                if (inside.contains(n)) continue;
                if (Math.abs(n.m_123341_() - start.m_123341_()) > RADIUS
                        || Math.abs(n.m_123343_() - start.m_123343_()) > RADIUS
                        || Math.abs(n.m_123342_() - start.m_123342_()) > 8) return null;
                if (!level.m_46749_(n)) return null;
                BlockState s = level.m_8055_(n);
                // Doors and solid blocks bound the room.
                if (s.m_60734_() instanceof DoorBlock) continue;
                if (!s.m_60812_(level, n).m_83281_()) continue;
                // Cells under open sky or next to one are not part of the room.
                if (level.m_45527_(n)) continue;
                if (leadsOutside(level, n)) continue;
                inside.add(n);
                queue.add(n);
                if (inside.size() > MAX_CELLS) return null;
            }
        }
        return inside;
    }

    private static boolean leadsOutside(ServerLevel level, BlockPos c) {
        for (Direction dir : HORIZONTAL) {
            BlockPos o = c.m_121945_(dir);
            if (BlockRules.isPassable(level, o) && level.m_45527_(o)) return true;
        }
        return false;
    }

    /**
     * Drops a position down to the floor, at most four blocks; returns it
     * unchanged if no floor is found.
     */
    private static BlockPos ground(ServerLevel level, BlockPos p) {
        BlockPos q = p;
        for (int i = 0; i < 4; i++) {
            if (BlockRules.isPassable(level, q.m_7495_())) q = q.m_7495_(); else return q;
        }
        return p;
    }
}
