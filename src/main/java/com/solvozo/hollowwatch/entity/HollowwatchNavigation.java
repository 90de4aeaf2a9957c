package com.solvozo.hollowwatch.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Ground navigation that steers straight at the last requested target when
 * no path was found or the path is done.
 */
public class HollowwatchNavigation extends GroundPathNavigation {
    /** Last BlockPos this navigator was asked to walk to, for direct steering. */
    @Nullable
    private BlockPos directTarget;

    public HollowwatchNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** Remembers the target for direct steering. */
    @Override
    public Path m_7864_(BlockPos pos, int accuracy) {
        this.directTarget = pos;

        return super.m_7864_(pos, accuracy);
    }

    /** Remembers the target for direct steering. */
    @Override
    public Path m_6570_(Entity entity, int accuracy) {
        this.directTarget = entity.m_20183_();

        return super.m_6570_(entity, accuracy);
    }

    /** Follows a path if one is found, otherwise steers straight at the entity. */
    public boolean m_5624_(Entity entity, double speed) {
        final Path path = m_6570_(entity, 0);

        if (path != null) {
            return this.m_26536_(path, speed);
        }

        this.directTarget = entity.m_20183_();
        this.f_26497_ = speed;

        return true;
    }

    /** Stopping also clears the direct target. */
    @Override
    public void m_26573_() {
        super.m_26573_();

        this.directTarget = null;
    }

    /** Drops the current path and steers straight at pos. */
    public void goDirect(BlockPos pos, double speed) {
        super.m_26573_();

        this.directTarget = pos;
        this.f_26497_ = speed;
    }

    @Nullable
    public BlockPos directTarget() {
        return this.directTarget;
    }

    /** The base tick follows only a path in progress; with none left, steer at the direct target. */
    @Override
    public void m_7897_() {
        super.m_7897_();
        if (m_26571_()) m_7638_();
    }

    @Override
    public void m_7638_() {
        if (!m_26571_()) {
            super.m_7638_();

            return;
        }

        if (this.directTarget == null) {
            return;
        }

        // no path left: steer at the target's center until close enough
        final Vec3 center = Vec3.m_82539_(this.directTarget);
        final double dx = center.f_82479_ - this.f_26494_.m_20185_();
        final double dz = center.f_82481_ - this.f_26494_.m_20189_();
        final double dist = Math.sqrt(dx * dx + dz * dz);

        if (dist < this.f_26494_.m_20205_() || (dist < 1.0 && this.f_26494_.m_20186_() >= this.directTarget.m_123342_() - 0.5)) {
            this.directTarget = null;

            return;
        }

        this.f_26494_.m_21566_().m_6849_(center.f_82479_, center.f_82480_, center.f_82481_, this.f_26497_);
    }
}
