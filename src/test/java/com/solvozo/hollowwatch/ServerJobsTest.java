/*
 * Server behaviour tested through a TestGame booted without the client. Most tests start at night
 * through night(), type commands and ticks, then check the printed lines with any() or read the
 * entity through hw(). Several tests change HwConfig.COMMON values in place before the step whose
 * outcome depends on them. j16 and j21 quit and boot again on the kept world to check saved state.
 */
package com.solvozo.hollowwatch;

import static com.solvozo.hollowwatch.TestGame.any;
import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.*;
import com.solvozo.hollowwatch.world.HollowwatchScheduler;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The server jobs, typed into the game as the example host runs it; each new game reloads the config files. */
class ServerJobsTest {
    /**
     * The time is set to 14000 before the extra lines run, so every spawn in them happens at
     * night.
     */
    static TestGame night(String... lines) {
        TestGame g = new TestGame(false);
        g.run("/time set 14000");
        g.run(lines);
        return g;
    }

    static HollowwatchEntity hw(TestGame g) {
        // hw returns the first Hollowwatch found in the level, or null when there is none.
        for (Entity e : g.game.server.m_129783_().entityList()) if (e instanceof HollowwatchEntity h) return h;
        return null;
    }

    static void away(TestGame g) {
        Vec3 eye = g.game.player.m_146892_();
        face(g, eye.m_82549_(eye.m_82546_(hw(g).eyePoint())));
    }

    static void face(TestGame g, Vec3 p) {
        g.run("/tp @s ~ ~ ~ facing " + p.f_82479_ + " " + p.f_82480_ + " " + p.f_82481_);
    }

    @Test
    void j1ModLoads() throws Exception {
        TestGame g = new TestGame(false);
        // The assertion counts the whole sound registry, so it must hold exactly 26 keys.
        assertEquals(26, ForgeRegistries.SOUND_EVENTS.getKeys().size());
        assertNotNull(g.game.server.getCommands().m_82094_().getRoot().getChild("hollowwatch"));
        String toml = Files.readString(TestGame.DIR.resolve("config/hollowwatch-common.toml"));
        // The common config file is written at boot and must already contain the
        // totemCancelsExecution key.
        assertTrue(toml.contains("totemCancelsExecution ="));
        g.run("/give Dev hollowwatch:hollowwatch_spawn_egg");
        // Using the spawn egg on block 0 64 5 must add one Hollowwatch entity.
        assertTrue(any(g.run("use 0 64 5"), "[entity] added hollowwatch:hollowwatch"));
    }

    @Test
    void j2SpawnVariants() {
        TestGame g = night();
        assertTrue(any(g.run("/hollowwatch spawn"), "Hollowwatch (stalk, floor) at"));
        assertTrue(any(g.run("/fill -8 64 14 8 72 14 stone", "/hollowwatch spawn 12 wall hunt"), "(hunt, floor)")); // hunts stand
    }

    @Test
    void j3StateSetsTheNearest() {
        TestGame g = night("/hollowwatch spawn");
        assertTrue(any(g.run("/hollowwatch state watch"), "State -> watch"));
        g.run("/hollowwatch state chase");
        // A request for chase from watch leaves the state at REVEAL.
        assertEquals(HollowwatchState.REVEAL, hw(g).getState());
    }

    @Test
    void j5DebugEvery10Ticks() {
        TestGame g = night("/hollowwatch spawn", "/hollowwatch debug on");
        // At one debug line every 10 ticks, 40 ticks give exactly 4 lines naming Dev as the
        // target.
        assertEquals(4, g.run("tick 40").stream().filter(l -> l.contains("target=Dev")).count());
    }

    @Test
    void j6FreezeAi() {
        TestGame g = night("/hollowwatch spawn 30", "/hollowwatch state approach");
        // The player faces away before the freeze. Afterwards the position must stay within 0.01
        // block over 100 ticks.
        away(g);
        assertTrue(any(g.run("/hollowwatch freeze_ai"), "AI frozen."));
        Vec3 at = hw(g).m_20182_();
        g.run("tick 100");
        assertEquals(0.0, hw(g).m_20182_().m_82554_(at), 0.01);
    }

    @Test
    void j7KillRemovesAll() {
        TestGame g = night("/hollowwatch spawn", "/hollowwatch spawn");
        assertTrue(any(g.run("/hollowwatch kill"), "2 Hollowwatch removed."));
    }

    @Test
    void j11ChaseJ12HitJ18Hunt() {
        TestGame g = night("/gamemode creative", "/hollowwatch spawn 10 floor hunt", "tick 40");
        g.run("/hollowwatch chase");
        HollowwatchEntity h = hw(g);
        g.run("/gamemode survival");
        g.run("/attribute Dev minecraft:generic.armor base set 10");
        HwConfig.COMMON.ignoreArmor.set(false);
        // The player starts at 20 health, and with armour counted the hit deals 8, leaving 12.
        assertTrue(any(g.run("/hollowwatch hit Dev"), "[player] hurt 8.0 health 12.0 (Dev)"));
        HwConfig.COMMON.ignoreArmor.set(true);
        // With ignoreArmor on, the hit deals the full 10, and 12 − 10 leaves 2.
        assertTrue(any(g.run("/hollowwatch hit Dev"), "[player] hurt 10.0 health 2.0 (Dev)")); // bypasses armour
        g.run("/gamemode creative");
        // The loop waits at most 100 ticks, in steps of 5, for the entity to come within 4 blocks.
        for (int i = 0; i < 20 && h.m_20270_(g.game.player) > 4.0f; i++) g.run("tick 5");
        face(g, h.eyePoint());
        float before = h.m_21223_();
        g.run("attack 40"); // x0.55, capped at 10, then armour
        // Worked through: 40 × 0.55 = 22, which is capped to 10, and armour then brings the loss
        // down to about 6.34.
        assertEquals(before - 6.34f, h.m_21223_(), 0.05f);
        h.setFlag(HollowwatchEntity.FLAG_HIDDEN, true);
        assertTrue(any(g.run("attack 40"), "Dev attacks nothing")); // hidden: not pickable
        h.setFlag(HollowwatchEntity.FLAG_HIDDEN, false);
        g.run("/fill 8 64 -2 12 66 2 stone", "/tp @s 10.5 67 0.5"); // no path up: it steers straight at Dev and climbs
        // The loop gives the entity up to 100 ticks to reach y 66.5, the top of the stone block
        // built above.
        for (int i = 0; i < 20 && h.m_20186_() < 66.5; i++) g.run("tick 5");
        assertTrue(h.m_20186_() >= 66.5);
    }

    @Test
    void j13Execution() {
        TestGame g = night();
        // The preview runs for 170 ticks and must never kill the player.
        assertFalse(any(g.run("/hollowwatch execute_preview", "tick 170"), "died"));
        List<String> out = g.run("/hollowwatch execute", "tick 139");
        // After 139 ticks the player is still riding the Hollowwatch and alive.
        assertTrue(any(out, "Dev rides hollowwatch") && !any(out, "died"));
        // The 140th tick brings the death.
        assertTrue(any(g.run("tick 1"), "[player] died: Dev was devoured by the Hollowwatch"));
    }

    @Test
    void j14ScheduleJ15Config() {
        // Day time 24000 is the start of day 1, so 20 ticks later the schedule reports day 1 at
        // time 20.
        TestGame g = night("/time set 24000", "tick 20");
        assertTrue(any(g.run("/hollowwatch schedule"), "Day 1 | time 20 | players 1"));
        assertTrue(any(g.run("/hollowwatch config"), "basePerDay=2 perExtraPlayer=2"));
    }

    @Test
    void j16Natural() {
        TestGame g = night();
        HwConfig.COMMON.slotChance.set(1.0);
        HwConfig.COMMON.nightWeight.set(1.0);
        g.run("/time set 24000", "tick 20");
        List<String> before = g.run("/hollowwatch schedule");
        // Each schedule line after the header is reduced to its first number followed by a space.
        // The smallest of these numbers is the earliest slot time.
        int first = before.stream().skip(1).mapToInt(l -> Integer.parseInt(l.replaceAll("\\D*(\\d+) .*", "$1"))).min().getAsInt();
        g.run("/time set " + (24000 + first)); // the earliest slot: one near dawn may find no dark spot
        List<String> out = g.run("tick 40");
        for (int i = 0; i < 3 && !any(out, "[entity] added"); i++) out = g.run("tick 200"); // no spot found: the slot retries 200 later
        assertTrue(any(out, "[entity] added hollowwatch:hollowwatch"));
        before = g.run("/hollowwatch schedule", "quit");
        assertEquals(before.subList(1, 3), new TestGame(false, true).run("/hollowwatch schedule").subList(1, 3));
    }

    @Test
    void j17Stalking() {
        TestGame g = night("/hollowwatch spawn 30", "/hollowwatch state approach");
        away(g);
        HollowwatchEntity h = hw(g);
        float d0 = h.m_20270_(g.game.player);
        g.run("tick 60");
        // With the player facing away, 60 ticks must bring the entity more than 2 blocks closer.
        assertTrue(h.m_20270_(g.game.player) < d0 - 2.0f);
        face(g, h.eyePoint());
        g.run("tick 5");
        // Within 5 ticks of being looked at, the entity must be frozen or counting contact ticks.
        assertTrue(h.hasFlag(HollowwatchEntity.FLAG_FROZEN) || h.getContactTicks() > 0);
        g.run("tick 60");
        // After 60 more ticks it must be hunting or revealing.
        assertTrue(h.getState().isHunting() || h.getState() == HollowwatchState.REVEAL);
    }

    @Test
    void j19Breach() {
        // The hut is a hollow oak box 7 blocks wide, from x and z -3 to 3 and y 64 to 68. A
        // two-block door in its south wall at z 3 opens into it, and the Hollowwatch is spawned
        // hunting.
        String[] hut = {"/fill -3 64 -3 3 68 3 oak_planks hollow", "/setblock 0 65 3 oak_door[half=lower,facing=south]",
                "/setblock 0 66 3 oak_door[half=upper,facing=south]", "/hollowwatch spawn hunt"};
        TestGame open = night(hut);
        List<String> out = open.run("tick 400");
        for (int i = 0; i < 8 && !any(out, "broken minecraft:oak_door"); i++) out = open.run("tick 50"); // siege and chase may take turns first
        assertTrue(any(out, "[block] broken minecraft:oak_door at 0 65 3"));
        // The gamerule is off from the start. Together with respectMobGriefing, this means 400
        // ticks must break nothing.
        TestGame g = night("/gamerule mobGriefing false");
        HwConfig.COMMON.respectMobGriefing.set(true);
        g.run(hut);
        assertFalse(any(g.run("tick 400"), "[block] broken"));
    }

    @Test
    void j20TotemCancelled() {
        TestGame g = night("/give Dev minecraft:totem_of_undying", "/hollowwatch execute");
        // With the default config the totem is not used within 150 ticks, which covers the
        // execution's 140.
        assertFalse(any(g.run("tick 150"), "used a totem"));
        assertFalse(g.game.player.m_6084_());
    }

    @Test
    void j21Escape() {
        // Time 38000 is 24000 + 14000, night on day 1. Day 0 is avoided, which the scheduler test
        // shows has a first-day grace.
        TestGame g = night("/time set 38000", "tick 20", "/hollowwatch spawn hunt", "tick 60");
        HwConfig.COMMON.escapeSeconds.set(5);
        // At 20 ticks a second, escapeSeconds 5 is 100 ticks. The player is teleported 150 blocks
        // away and must be told of the escape within 130 ticks.
        assertTrue(any(g.run("/tp @s 150 65 0", "tick 130"), "You got away"));
        UUID dev = g.game.player.m_20148_();
        g.run("/hollowwatch execute", "quit");
        assertFalse(ExecutionTracker.isHeld(dev)); // the server stop lets go
        g = new TestGame(false, true);
        // After the restart on the kept world, the escape's bonus slot and grudge must still be
        // there.
        assertTrue(any(g.run("/hollowwatch schedule"), "BONUS escape -> Dev"));
        assertEquals(1, HollowwatchScheduler.get(g.game.server).grudgeOf(dev)); // kept over the restart
    }
}
