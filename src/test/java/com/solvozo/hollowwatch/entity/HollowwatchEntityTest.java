/*
 * Damage rules tested on a Hollowwatch spawned 10 blocks away on the floor at night. The checks
 * cover its rage, the damage cap, and the player's protection while held in an execution.
 */
package com.solvozo.hollowwatch.entity;

import static com.solvozo.hollowwatch.TestGame.any;
import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.hollowwatch.TestGame;
import com.solvozo.hollowwatch.config.HwConfig;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class HollowwatchEntityTest {
    TestGame g = new TestGame(false);

    HollowwatchEntity spawn() {
        g.run("/time set 14000", "/hollowwatch spawn 10 floor");
        for (Entity e : g.game.server.m_129783_().entityList()) if (e instanceof HollowwatchEntity h) return h;
        return null;
    }

    @Test
    void otherDamageIgnoredAndEnragedCap() {
        HollowwatchEntity h = spawn();
        var hits = g.game.player.m_269291_();
        // A 20-point hit from the source made by m_269264_() must be refused.
        assertFalse(h.m_6469_(hits.m_269264_(), 20f));
        h.m_21153_(18f);
        h.m_6469_(hits.m_269075_(g.game.player), 2f);
        // A player hit that takes health from 18 to 16 must make it enraged.
        assertTrue(h.isEnraged());
        h.f_19802_ = 0;
        float before = h.m_21223_();
        h.m_6469_(hits.m_269075_(g.game.player), 1000f);
        // Worked through: the cap of 6 becomes 6 × 0.6 = 3.6, checked within 0.5.
        assertEquals(6f * 0.6f, before - h.m_21223_(), 0.5f); // the cap drops to 60%
        // The player is teleported 30 blocks along x in creative. After 30 ticks the entity must
        // be within 12 blocks.
        g.run("/gamemode creative", "/hollowwatch chase", "/tp @s " + (h.m_20185_() + 30) + " 65 " + h.m_20189_(), "tick 30");
        assertTrue(h.m_20270_(g.game.player) < 12f); // enraged, it still closes in
    }

    @Test
    void executionImmunityAndTotemSwitch() {
        spawn();
        var p = g.game.player;
        g.run("/hollowwatch execute", "tick 20");
        assertFalse(p.m_6469_(p.m_269291_().m_269264_(), 5f)); // held: other damage cancelled
        HwConfig.COMMON.totemCancelsExecution.set(true);
        g.run("/give Dev minecraft:totem_of_undying");
        // With the switch on, the totem fires within 20 + 130 = 150 ticks, which covers the
        // 140-tick execution.
        assertTrue(any(g.run("tick 130"), "Dev used a totem of undying"));
        assertTrue(p.m_6084_());
    }
}
