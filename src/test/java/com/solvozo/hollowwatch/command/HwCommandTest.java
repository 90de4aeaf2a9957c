/*
 * Command failures and limits: no Hollowwatch nearby, a distance below 3, an unknown state name,
 * forcing with no slots left, the tab completions for the attachment argument, and a source
 * without permission.
 */
package com.solvozo.hollowwatch.command;

import static com.solvozo.hollowwatch.TestGame.any;
import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.hollowwatch.TestGame;
import com.solvozo.hollowwatch.config.HwConfig;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;
import java.util.List;
import org.junit.jupiter.api.Test;

class HwCommandTest {
    @Test
    void errorPaths() {
        TestGame g = new TestGame(false);
        assertTrue(any(g.run("/hollowwatch state watch"), "No Hollowwatch nearby."));
        assertTrue(any(g.run("/hollowwatch spawn 2"), "Integer must not be less than 3, found 2"));
        g.run("/time set 14000", "/hollowwatch spawn");
        assertTrue(any(g.run("/hollowwatch state foo"), "Unknown state: FOO"));
        HwConfig.COMMON.slotChance.set(0.0);
        // slotChance 0 leaves the day without slots, so schedule force must report none left.
        assertTrue(any(g.run("tick 20", "/hollowwatch schedule force"), "No appearances left today."));
        var sv = g.game.server; // permission 0
        assertEquals(List.of("[suggest] auto", "[suggest] ceiling", "[suggest] floor", "[suggest] wall"), g.run("suggest /hollowwatch spawn 20 "));
        // A source at permission level 0 must get result 0 from the kill command.
        assertEquals(0, sv.getCommands().performPrefixedCommand(new CommandSourceStack(g.game.player, Vec3.f_82478_, sv.m_129783_(), sv, 0), "/hollowwatch kill"));
    }
}
