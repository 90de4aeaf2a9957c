// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the mob's path and walks it: each tick (while the path is not done and the mob can update it)
 * followThePath advances past reached nodes, then the move control is aimed at the next node.
 */
public abstract class PathNavigation {
    protected final Mob f_26494_; // mob
    protected final Level f_26495_; // level
    @Nullable
    protected Path f_26496_; // path
    protected double f_26497_; // speedModifier
    protected int f_26498_; // tick
    @Nullable
    private BlockPos targetPos;
    private int lastStuckCheck;
    private Vec3 lastStuckCheckPos = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public void m_26517_(double speed) { // setSpeedModifier
        this.f_26497_ = speed;
    }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        return m_26536_(m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    public boolean m_5624_(Entity entity, double speed) { // moveTo
        Path path = m_6570_(entity, 1);
        return path != null && m_26536_(path, speed);
    }

    public boolean m_26536_(@Nullable Path path, double speed) { // moveTo
        if (path == null) {
            this.f_26496_ = null;
            return false;
        }
        if (!path.m_77385_(this.f_26496_)) this.f_26496_ = path;
        if (m_26571_() || f_26496_.m_77398_() <= 0) return false;
        this.f_26497_ = speed;
        this.lastStuckCheck = f_26498_;
        this.lastStuckCheckPos = f_26494_.m_20182_();
        return true;
    }

    @Nullable
    public Path m_26570_() { // getPath
        return f_26496_;
    }

    public boolean m_26571_() { // isDone
        return f_26496_ == null || f_26496_.m_77392_();
    }

    public void m_26573_() { // stop
        this.f_26496_ = null;
    }

    /** A path to the target (the current one if it still leads there), or null when the mob cannot path now. */
    @Nullable
    public Path m_7864_(BlockPos target, int accuracy) { // createPath
        if (!m_7632_()) return null;
        if (f_26496_ != null && !f_26496_.m_77392_() && target.equals(targetPos)) return f_26496_;
        Path path = findPath(target, accuracy);
        if (path != null) targetPos = target;
        return path;
    }

    @Nullable
    public Path m_6570_(Entity entity, int accuracy) { // createPath
        return m_7864_(entity.m_20183_(), accuracy);
    }

    /** The search itself (see GroundPathNavigation). */
    @Nullable
    protected abstract Path findPath(BlockPos target, int accuracy);

    /** Whether the mob is in a state to follow or plan a path. */
    protected abstract boolean m_7632_(); // canUpdatePath

    public void m_7897_() { // tick
        f_26498_++;
        if (m_26571_()) return;
        if (m_7632_()) m_7638_();
        if (!m_26571_()) {
            Vec3 next = f_26496_.m_77380_(f_26494_);
            f_26494_.m_21566_().m_6849_(next.f_82479_, next.f_82480_, next.f_82481_, f_26497_);
        }
    }

    /** Advances past the next node once the mob stands in it or has gone past it towards the one after; stops when the mob has not moved for 100 ticks. */
    protected void m_7638_() { // followThePath
        if (f_26496_ == null || f_26496_.m_77392_()) return;
        Vec3 pos = f_26494_.m_20182_();
        float width = f_26494_.m_20205_();
        float reach = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        BlockPos next = f_26496_.m_77400_();
        double dx = Math.abs(pos.f_82479_ - (next.m_123341_() + 0.5));
        double dy = Math.abs(pos.f_82480_ - next.m_123342_());
        double dz = Math.abs(pos.f_82481_ - (next.m_123343_() + 0.5));
        int i = f_26496_.m_77399_();
        BlockPos after = i + 1 < f_26496_.m_77398_() ? f_26496_.m_77375_(i + 1).m_77288_() : null;
        boolean passed = after != null && (pos.f_82479_ - next.m_123341_() - 0.5) * (after.m_123341_() - next.m_123341_())
                + (pos.f_82481_ - next.m_123343_() - 0.5) * (after.m_123343_() - next.m_123343_()) > 0;
        if ((dx < reach && dz < reach || passed) && dy < 1.0) {
            f_26496_.m_77374_();
        }
        if (f_26498_ - lastStuckCheck > 100) {
            if (pos.m_82557_(lastStuckCheckPos) < 0.25) {
                m_26573_();
            }
            lastStuckCheck = f_26498_;
            lastStuckCheckPos = pos;
        }
    }
}
