/*
 * Tests the appearance scheduler by calling it directly. at() sets the day time, fetches the
 * scheduler and ticks it once. spawn() places a Hollowwatch at a fixed floor spot facing 180, as a
 * natural or a forced appearance.
 */
package com.solvozo.hollowwatch.world;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.hollowwatch.TestGame;
import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class HollowwatchSchedulerTest {
    TestGame g = new TestGame(false);
    MinecraftServer server = g.game.server;
    HollowwatchScheduler s;

    void at(long dayTime) {
        server.m_129783_().m_8615_(dayTime);
        s = HollowwatchScheduler.get(server);
        s.tick(server);
    }

    HollowwatchEntity spawn(boolean natural) {
        return s.spawnAt(g.game.player, new SpawnFinder.Spot(new Vec3(0.5, 65, 12.5), Attachment.FLOOR, 180f), natural);
    }

    @Test
    void rollingGraceAndForce() {
        HwConfig.COMMON.slotChance.set(1.0);
        at(14000);
        // At default settings there are 2 slots.
        assertEquals(2, s.getSlots().size());
        // Both slots are moved to 14000 so they are due on the next tick.
        s.getSlots().forEach(slot -> slot.time = 14000);
        s.tick(server);
        assertEquals(0, s.getAppearedToday()); // first-day grace
        assertTrue(s.forceNext(server));
        s.tick(server);
        assertEquals(1, s.getAppearedToday());
        g.run("join Bob");
        // Bob is one extra player for day 1.
        at(24000 + 14000);
        assertEquals(4, s.getRolled()); // 2 + 2 per extra player
    }

    @Test
    void escapeGrudgeGapAndFrenzy() {
        at(24000 + 14000);
        HollowwatchEntity h = spawn(false);
        // The slots are cleared, so the bonus slot made by the escape is the only entry, at index
        // 0.
        s.getSlots().clear();
        s.onEncounterEnd(server, h, g.game.player.m_20148_(), EndReason.ESCAPE);
        assertEquals(1, s.grudgeOf(g.game.player.m_20148_()));
        HollowwatchScheduler.Slot bonus = s.getSlots().get(0);
        bonus.time = 14000;
        s.tick(server);
        // Worked through: the bonus slot set to 14000 is pushed back 1200 ticks, to 15200.
        assertEquals(14000 + 1200, bonus.time); // minimum gap

        for (int i = 0; i < 10; i++) s.addGrudge(g.game.player.m_20148_());
        // Ten additions leave the grudge at 4.
        assertEquals(4, s.grudgeOf(g.game.player.m_20148_()));
        assertTrue(spawn(true).isFrenzied());
        // At grudge 4 a natural spawn is frenzied and a forced one is not.
        assertFalse(spawn(false).isFrenzied());
        s.onEncounterEnd(server, h, g.game.player.m_20148_(), EndReason.KILL);
        // An encounter ending with KILL resets the grudge to 0.
        assertEquals(0, s.grudgeOf(g.game.player.m_20148_()));
    }
}
