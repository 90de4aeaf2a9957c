/*
 * BlockRules and Sight are tested against a real level. JUnit creates a new instance for each
 * test, so the field initializers boot a fresh game each time, and the tests run at block 0 70 0.
 */
package com.solvozo.hollowwatch.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.hollowwatch.TestGame;
import com.solvozo.hollowwatch.config.HwConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class BlockRulesTest {
    TestGame g = new TestGame(false);
    Level level = g.game.server.m_129783_();
    BlockPos pos = new BlockPos(0, 70, 0);

    boolean breach(Block b) {
        return BlockRules.canBreakInBreach(level, pos, b.m_49966_());
    }

    @Test
    void listsHardnessAndMobGriefing() {
        assertTrue(BlockRules.canBreakInChase(level, pos, Blocks.GLASS.m_49966_()));
        assertFalse(BlockRules.canBreakInChase(level, pos, Blocks.OAK_PLANKS.m_49966_()));
        // The breach rules allow planks, doors and stone, while the chase rules above reject
        // planks.
        assertTrue(breach(Blocks.OAK_PLANKS) && breach(Blocks.OAK_DOOR) && breach(Blocks.STONE));
        assertFalse(breach(Blocks.OBSIDIAN) || breach(Blocks.BEDROCK) || breach(Blocks.REINFORCED_DEEPSLATE));
        HwConfig.COMMON.maxBreakHardness.set(1.0);
        // Stone's hardness is 1.5 in vanilla, above the 1.0 limit, so it is no longer breakable.
        assertFalse(breach(Blocks.STONE));

        g.run("/gamerule mobGriefing false");
        // The gamerule alone does not stop griefing.
        assertTrue(BlockRules.griefingAllowed(level, g.game.player));
        HwConfig.COMMON.respectMobGriefing.set(true);
        // It stops griefing only once respectMobGriefing is on.
        assertFalse(BlockRules.griefingAllowed(level, g.game.player));
    }

    @Test
    void sightThroughLeavesAndWalls() {
        // The sight line runs along z from 0.5 to 10.5 at eye height 66.5.
        Vec3 from = new Vec3(0.5, 66.5, 0.5), to = new Vec3(0.5, 66.5, 10.5);
        g.run("/fill 0 66 3 0 66 4 oak_leaves");
        // Two leaf blocks on the line, at z 3 and 4, still let sight through.
        assertTrue(Sight.canSee(level, from, to));
        g.run("/setblock 0 66 5 oak_leaves");
        // A third leaf block at z 5 blocks sight.
        assertFalse(Sight.canSee(level, from, to));
        g.run("/fill 0 66 3 0 66 5 air", "/setblock 0 66 7 glass");
        assertTrue(Sight.canSee(level, from, to));
        g.run("/setblock 0 66 7 stone");
        // Glass lets sight through, while stone in the same place blocks it.
        assertFalse(Sight.canSee(level, from, to));
    }
}
