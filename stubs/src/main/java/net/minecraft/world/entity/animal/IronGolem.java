// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

/** An iron golem: walks to the nearest monster within 16 blocks and strikes it when in reach. */
public class IronGolem extends PathfinderMob {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder m_28883_() { // createAttributes
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, 15.0);
    }

    @Override
    protected void m_8099_() { // registerGoals
        f_21345_.m_25352_(0, new FloatGoal(this));
        // Unlike the game, whose golem targets any Enemy mob except creepers, this goal takes the
        // nearest living Monster within 16 blocks of its box, creepers included.
        f_21345_.m_25352_(1, new StrikeMonsterGoal());
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayerSqr) { // removeWhenFarAway
        return false;
    }

    private final class StrikeMonsterGoal extends Goal {
        @Nullable
        private LivingEntity target;
        private int cooldown;

        @Nullable
        private LivingEntity find() {
            AABB around = m_20191_().m_82400_(16.0);
            List<Monster> near = m_9236_().m_45976_(Monster.class, around);
            LivingEntity best = null;
            for (Monster m : near) {
                if (m.m_6084_() && (best == null || m.m_20280_(IronGolem.this) < best.m_20280_(IronGolem.this))) best = m;
            }
            return best;
        }

        @Override
        public boolean m_8036_() { // canUse
            target = find();
            return target != null;
        }

        @Override
        public boolean m_8045_() { // canContinueToUse
            return target != null && target.m_6084_() && target.m_20280_(IronGolem.this) < 24.0 * 24.0;
        }

        @Override
        public void m_8041_() { // stop
            target = null;
            m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() { // tick
            if (target == null) return;
            m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (cooldown > 0) cooldown--;
            double reach = m_20205_() * 2.0 * m_20205_() * 2.0 + target.m_20205_();
            if (m_20280_(target) <= reach) {
                m_21573_().m_26573_();
                if (cooldown == 0) {
                    cooldown = 20;
                    // The full attack damage is dealt on every hit, while the game's golem deals
                    // half of it plus a random amount below it.
                    if (target.m_6469_(m_269291_().m_269333_(IronGolem.this), (float) m_21133_(Attributes.f_22281_))) {
                        target.m_20256_(target.m_20184_().m_82520_(0.0, 0.4, 0.0));
                    }
                }
            } else if (f_19797_ % 10 == 0) {
                m_21573_().m_5624_(target, 1.0);
            }
        }
    }
}
