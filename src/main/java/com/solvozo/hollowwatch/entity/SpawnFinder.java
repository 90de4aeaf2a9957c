/*
 * Picks a spot near a player where an entity can appear, standing on the floor, hanging from a
 * ceiling or clinging to a wall, and returns it as a Spot or null. Each finder draws random
 * columns in a ring between minD and maxD around the player. It drops columns where the STAND box
 * does not fit or the light is too high, scores what is left with random jitter plus bonuses, and
 * keeps the highest score. auto and hunt try several finders in turn and call the next one only
 * when the previous one returned null. hidden makes every finder skip spots the player is
 * currently looking at.
 */
package com.solvozo.hollowwatch.entity;

import com.solvozo.hollowwatch.config.HwConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class SpawnFinder {
    private SpawnFinder() {}

    /**
     * yaw is in degrees; floor and ceiling spots face the player, while wall spots take their yaw
     * from the wall's side.
     */
    public record Spot(Vec3 pos, Attachment attach, float yaw) {}

    /**
     * One 0.6-wide, 3.0-tall box, shared by every fits check, so all three attachments need the
     * same clear space.
     */
    private static final EntityDimensions STAND = EntityDimensions.m_20395_(0.6f, 3.0f);

    /**
     * Both conditions must hold, and the block-light limit never drops below 4: maxLight 7 allows
     * block light 7, but maxLight 0 still allows block light up to 4.
     */
    public static boolean isDark(ServerLevel level, BlockPos pos, int maxLight) {
        return level.m_46803_(pos) <= maxLight && level.m_45517_(LightLayer.BLOCK, pos) <= Math.max(maxLight, 4);
    }

    /**
     * A spot passes only when the first check on the box is true and the second is false.
     */
    private static boolean fits(ServerLevel level, Vec3 pos, EntityDimensions dims) {
        AABB box = dims.m_20393_(pos);
        return level.m_45772_(box) && !level.m_46855_(box);
    }

    /**
     * The angle from the (dz, dx) call is turned from radians into degrees and shifted by 90 to
     * give a yaw aimed from from toward to.
     */
    private static float yawTowards(Vec3 from, Vec3 to) {
        return (float) (Mth.m_14136_(to.f_82481_ - from.f_82481_, to.f_82479_ - from.f_82479_) * (180.0 / Math.PI)) - 90.0f;
    }

    /**
     * Both a Sight.dot above 0.25 and a clear Sight.canSee line to eye are needed; either one
     * alone does not count as seen.
     */
    static boolean seenNow(ServerLevel level, Player player, Vec3 eye) {
        return Sight.dot(player, eye) > 0.25 && Sight.canSee(level, player.m_146892_(), eye);
    }

    @Nullable
    public static Spot auto(ServerLevel level, Player player, RandomSource random) {
        return auto(level, player, random, false);
    }

    @Nullable
    public static Spot hunt(ServerLevel level, Player player, RandomSource random) {
        // First tries floor spots with both hidden and behind set, over 12–22 blocks indoors or
        // 16–28 outdoors, then falls back to a hidden 12–30 ring without the behind limit.
        boolean indoors = !level.m_45527_(BlockPos.m_274446_(player.m_146892_()));
        Spot s = indoors ? floor(level, player, random, 12, 22, true, true) : floor(level, player, random, 16, 28, true, true);
        if (s == null) s = floor(level, player, random, 12, 30, true, false);
        return s;
    }

    @Nullable
    public static Spot auto(ServerLevel level, Player player, RandomSource random, boolean hidden) {
        boolean indoors = !level.m_45527_(BlockPos.m_274446_(player.m_146892_()));
        int min = HwConfig.COMMON.watchMinDistance.get();
        // max is kept at least min + 2, so config min 20 with max 15 gives 20–22 rather than an
        // empty or inverted ring.
        int max = Math.max(min + 2, HwConfig.COMMON.watchMaxDistance.get());
        Spot s = null;
        if (indoors) {
            // One roll picks the order: below 0.45 tries ceiling and then wall, 0.45–0.80 tries
            // wall only, and 0.80 or more goes straight to floor; a wider ceiling search is the
            // last resort.
            float roll = random.m_188501_();
            if (roll < 0.45f) s = ceiling(level, player, random, 4, 12, hidden);
            if (s == null && roll < 0.80f) s = wall(level, player, random, 5, 14, hidden);
            if (s == null) s = floor(level, player, random, 10, 26, hidden, false);
            if (s == null) s = ceiling(level, player, random, 3, 14, hidden);
        } else {
            // One time in four, a wall is tried first; with min 24 and max 48 the ring is 16–38.
            if (random.m_188501_() < 0.25f) s = wall(level, player, random, Math.max(16, min - 10), max - 10, hidden);
            if (s == null) s = floor(level, player, random, min, max, hidden, false);
            // The last outdoor try uses a closer ring: min 24 gives 12–24.
            if (s == null) s = floor(level, player, random, Math.max(12, min / 2), min, hidden, false);
        }
        return s;
    }

    /**
     * Convenience overloads that pass hidden false, and behind false for floor.
     */
    @Nullable
    public static Spot floor(ServerLevel level, Player player, RandomSource random, double minD, double maxD) {
        return floor(level, player, random, minD, maxD, false, false);
    }

    @Nullable
    public static Spot ceiling(ServerLevel level, Player player, RandomSource random, double minD, double maxD) {
        return ceiling(level, player, random, minD, maxD, false);
    }

    @Nullable
    public static Spot wall(ServerLevel level, Player player, RandomSource random, double minD, double maxD) {
        return wall(level, player, random, minD, maxD, false);
    }

    @Nullable
    public static Spot floor(ServerLevel level, Player player, RandomSource random, double minD, double maxD, boolean hidden, boolean behind) {
        int maxLight = HwConfig.COMMON.maxSpawnLight.get();
        // Decides how the spot's height is found: a short vertical scan around the player's feet,
        // or the heightmap.
        boolean underground = !level.m_45527_(player.m_20183_());
        Spot best = null;
        double bestScore = -1;
        // 64 samples; each one that passes every check is scored, and null comes back if none
        // pass.
        for (int i = 0; i < 64; i++) {
            double ang = random.m_188500_() * Math.PI * 2;
            if (behind) {
                // pick an angle within 70 degrees of the direction opposite the player's view
                float yaw = player.m_146908_() * 0.017453292f;
                double backAng = Math.atan2(-Mth.m_14089_(yaw), Mth.m_14031_(yaw));
                ang = backAng + (random.m_188500_() - 0.5) * Math.toRadians(140);
            }
            double d = minD + random.m_188500_() * (maxD - minD);
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(ang) * d);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(ang) * d);
            BlockPos pos;
            if (underground) {
                pos = null;
                int py = player.m_20183_().m_123342_();
                // Scans 13 heights, from py-6 up to py+6, and takes the first checked cell that is
                // passable while the block beneath it is not; a column with no such cell is
                // skipped.
                for (int dy = -6; dy <= 6 && pos == null; dy++) {
                    BlockPos c = new BlockPos(x, py + dy, z);
                    if (level.m_46749_(c) && !BlockRules.isPassable(level, c.m_7495_()) && BlockRules.isPassable(level, c)) {
                        pos = c;
                    }
                }
                if (pos == null) continue;
            } else {
                BlockPos col = new BlockPos(x, 0, z);
                if (!level.m_46749_(col)) continue;
                // Leaves are ignored by this heightmap, so a spot can sit under a tree canopy.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                pos = new BlockPos(x, y, z);
            }
            BlockState below = level.m_8055_(pos.m_7495_());
            // The supporting block must pass the upward face check and must fail m_278721_.
            if (!below.m_60783_(level, pos.m_7495_(), Direction.UP) || below.m_278721_()) continue;
            Vec3 v = Vec3.m_82539_(pos);
            if (!fits(level, v, STAND) || !isDark(level, pos.m_7494_(), maxLight)) continue;
            // Jitter is 1.0–1.5, a visible eye point adds 2.0, and cover adds up to 3.2. For
            // example, jitter 1.2, visible, cover 5 gives 1.2 + 2.0 + 2.0 = 5.2. Because the
            // visibility bonus is larger than the jitter range, visible spots usually win.
            double score = 1.0 + random.m_188500_() * 0.5;
            Vec3 eye = v.m_82520_(0, 2.8, 0);
            // hidden rejects only spots being looked at right now; without hidden, visible spots
            // are still favoured.
            if (hidden && seenNow(level, player, eye)) continue;
            if (Sight.canSee(level, player.m_146892_(), eye)) score += 2.0;
            score += cover(level, pos) * 0.4;
            if (score > bestScore) {
                bestScore = score;
                best = new Spot(v, Attachment.FLOOR, yawTowards(v, player.m_20182_()));
            }
        }
        return best;
    }

    /**
     * Counts blocks carrying either tag in a 5×4×5 box (x and z ±2, y 0..3, 100 cells), capped at
     * 8.
     */
    private static int cover(ServerLevel level, BlockPos pos) {
        int n = 0;
        for (BlockPos q : BlockPos.m_121940_(pos.m_7918_(-2, 0, -2), pos.m_7918_(2, 3, 2))) {
            BlockState s = level.m_8055_(q);
            if (s.m_204336_(BlockTags.f_13106_) || s.m_204336_(BlockTags.f_13035_)) n++;
        }
        return Math.min(n, 8);
    }

    @Nullable
    public static Spot ceiling(ServerLevel level, Player player, RandomSource random, double minD, double maxD, boolean hidden) {
        int maxLight = HwConfig.COMMON.maxSpawnLight.get();
        Spot best = null;
        double bestScore = -1;
        BlockPos base = player.m_20183_();
        // 120 samples; each column is scanned upward from 2 to 9 blocks above the player's block,
        // and only the first solid ceiling found is judged.
        for (int i = 0; i < 120; i++) {
            double ang = random.m_188500_() * Math.PI * 2;
            double d = minD + random.m_188500_() * (maxD - minD);
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(ang) * d);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(ang) * d);
            for (int dy = 2; dy <= 9; dy++) {
                BlockPos ceilingBlock = new BlockPos(x, base.m_123342_() + dy, z);
                // A column that fails m_46749_ ends the scan for that column.
                if (!level.m_46749_(ceilingBlock)) break;
                BlockState cs = level.m_8055_(ceilingBlock);
                // A block without a solid downward face is not a ceiling, so the scan keeps going
                // up.
                if (!cs.m_60783_(level, ceilingBlock, Direction.DOWN)) continue;
                BlockPos c0 = ceilingBlock.m_7495_();
                // The three cells under the ceiling must all be passable; if any is not, the whole
                // column is given up rather than scanned higher.
                if (!(BlockRules.isPassable(level, c0) && BlockRules.isPassable(level, c0.m_7495_()) && BlockRules.isPassable(level, c0.m_6625_(2)))) break;
                // Setting y to 3.0 below the ceiling block makes the top of the 3.0-tall STAND box
                // meet the ceiling's underside.
                Vec3 v = new Vec3(x + 0.5, ceilingBlock.m_123342_() - 3.0, z + 0.5);
                if (!fits(level, v, STAND) || !isDark(level, c0, maxLight)) break;
                if (hidden && seenNow(level, player, v.m_82520_(0, 1.5, 0))) break;
                double score = 1.0 + random.m_188500_();
                double dot = Sight.dot(player, v.m_82520_(0, 0.3, 0));
                // Jitter is 1.0–2.0, and 1.5 is added when Sight.dot for the point just above v is
                // below 0.3.
                if (dot < 0.3) score += 1.5;
                if (score > bestScore) {
                    bestScore = score;
                    best = new Spot(v, Attachment.CEILING, yawTowards(v, player.m_20182_()));
                }
                // After the first ceiling that passes every check is scored, the column is done.
                break;
            }
        }
        return best;
    }

    @Nullable
    public static Spot wall(ServerLevel level, Player player, RandomSource random, double minD, double maxD, boolean hidden) {
        int maxLight = HwConfig.COMMON.maxSpawnLight.get();
        Spot best = null;
        double bestScore = -1;
        // Sets the base height: the player's own y when indoors, otherwise the heightmap top of
        // each sampled column.
        boolean indoors = !level.m_45527_(player.m_20183_());
        for (int i = 0; i < 120; i++) {
            double ang = random.m_188500_() * Math.PI * 2;
            double d = minD + random.m_188500_() * (maxD - minD);
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(ang) * d);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(ang) * d);
            int gy;
            if (indoors) {
                gy = player.m_20183_().m_123342_();
            } else {
                BlockPos col = new BlockPos(x, 0, z);
                if (!level.m_46749_(col)) continue;
                gy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            }
            // Each column can give up to 12 candidates, three lifts times four sides, since
            // nothing breaks out early.
            for (int lift = 1; lift <= 3; lift++) {
                BlockPos c = new BlockPos(x, gy + lift, z);
                if (!(BlockRules.isPassable(level, c) && BlockRules.isPassable(level, c.m_7494_()) && BlockRules.isPassable(level, c.m_6630_(2)))) continue;
                for (Direction dir : Direction.Plane.HORIZONTAL) {
                    BlockPos w = c.m_121945_(dir);
                    BlockState ws = level.m_8055_(w);
                    BlockState ws2 = level.m_8055_(w.m_7494_());
                    // Both stacked blocks on this side must pass the face check toward c, or this
                    // side is skipped.
                    if (!ws.m_60783_(level, w, dir.m_122424_())) continue;
                    if (!ws2.m_60783_(level, w.m_7494_(), dir.m_122424_())) continue;
                    // The spot is centred in the cell and nudged 0.18 toward the wall.
                    Vec3 v = new Vec3(c.m_123341_() + 0.5 + dir.m_122429_() * 0.18, c.m_123342_(), c.m_123343_() + 0.5 + dir.m_122431_() * 0.18);
                    if (!fits(level, v, STAND) || !isDark(level, c, maxLight)) continue;
                    if (hidden && seenNow(level, player, v.m_82520_(0, 1.6, 0))) continue;
                    double score = 1.0 + random.m_188500_();
                    // Jitter is 1.0–2.0, with +1 for a wall block carrying tag f_13106_ and +1
                    // when the point 2.8 up is in the player's line of sight.
                    if (ws.m_204336_(BlockTags.f_13106_)) score += 1.0;
                    if (Sight.canSee(level, player.m_146892_(), v.m_82520_(0, 2.8, 0))) score += 1.0;
                    if (score > bestScore) {
                        bestScore = score;
                        // The yaw comes from the wall direction, not from the player's position.
                        float yaw = dir.m_122435_();
                        best = new Spot(v, Attachment.WALL, yaw);
                    }
                }
            }
        }
        return best;
    }
}
