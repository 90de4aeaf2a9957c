package com.solvozo.hollowwatch.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Decides whether a player is looking at the hollowwatch.
 */
public final class Sight {
    private Sight() {
    }

    /** Look-cone threshold for being in view. */
    public static final double IN_VIEW = 0.62D;
    /** Tighter threshold for a direct stare. */
    public static final double STARE = 0.97D;

    /** Cosine between the player's look direction and the direction to point; 1 when the point is at the eye. */
    public static double dot(Player player, Vec3 point) {
        final Vec3 look = player.m_20252_(1.0F).m_82541_();
        final Vec3 to = point.m_82546_(player.m_146892_());
        final double len = to.m_82553_();

        if (len < 1.0E-4D) {
            return 1.0D;
        }

        return look.m_82526_(to.m_82490_(1.0D / len));
    }

    /**
     * True when the eye or the body point lies within the cone (widened up
     * close) and at least one of the two points is in line of sight.
     */
    public static boolean isLookingAt(Player player, HollowwatchEntity hollowwatch, double cone) {
        final Vec3 eye = hollowwatch.eyePoint();
        final Vec3 body = hollowwatch.bodyPoint();
        final double best = Math.max(dot(player, eye), dot(player, body));
        // within 6 blocks the cone gets wider
        final double dist = player.m_146892_().m_82554_(body);
        final double widen = dist < 6.0D ? (6.0D - dist) * 0.03D : 0.0D;

        if (best < cone - widen) {
            return false;
        }

        return canSee(player.m_9236_(), player.m_146892_(), eye)
                || canSee(player.m_9236_(), player.m_146892_(), body);
    }

    /**
     * A forgiving line of sight: samples the ray and allows up to two leaf
     * blocks in between; a third leaf block or any block passing m_60804_
     * hides the target. Unloaded chunks and rays over 160 blocks count as
     * hidden.
     */
    public static boolean canSee(Level level, Vec3 from, Vec3 to) {
        final Vec3 delta = to.m_82546_(from);
        final double len = delta.m_82553_();

        if (len < 0.5D) {
            return true;
        }

        if (len > 160.0D) {
            return false;
        }

        final int steps = (int) Math.ceil(len / 0.3D);
        final Vec3 step = delta.m_82490_(1.0D / steps);
        Vec3 p = from;
        BlockPos last = null;
        int leaves = 0;

        for (int i = 1; i < steps; i++) {
            p = p.m_82549_(step);

            final BlockPos bp = BlockPos.m_274446_(p);

            if (bp.equals(last)) {
                continue;
            }

            last = bp;

            if (!level.m_46749_(bp)) {
                return false;
            }

            final BlockState state = level.m_8055_(bp);

            if (state.m_60795_()) {
                continue;
            }

            if (state.m_204336_(BlockTags.f_13035_)) {
                if (++leaves >= 3) {
                    return false;
                }

                continue;
            }

            if (state.m_60804_(level, bp)) {
                return false;
            }
        }

        return true;
    }
}
