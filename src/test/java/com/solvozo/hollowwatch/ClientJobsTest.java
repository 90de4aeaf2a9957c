/*
 * Client-visible behaviour tested end to end. Each test types console lines into a TestGame booted
 * with the client and searches the printed lines for fragments. The @BeforeAll method plays one
 * game and stores two outputs, on and off, which several tests share. on holds the output while
 * fear is forced to 90, and off holds the output after fear is turned off and 600 ticks have
 * passed. Every other test boots its own game, which deletes the saved world first.
 */
package com.solvozo.hollowwatch;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import com.solvozo.hollowwatch.client.ClientFear;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    static String on, off;

    /**
     * The lines are joined with newlines, so a fragment or regex can span a line break, for
     * example " hidden\n[frame] geo" further down.
     */
    static String run(TestGame g, String... lines) {
        return String.join("\n", g.run(lines));
    }

    static void has(String out, String... parts) {
        // Each fragment is passed as the failure message, so a failing run names the missing part.
        for (String p : parts) assertTrue(out.contains(p), p);
    }

    @BeforeAll
    static void fear() {
        TestGame g = new TestGame(true);
        // TestGame.run returns only what this batch printed, so on holds only the output from the
        // forced-fear frame and the ticks before it.
        on = run(g, "tick 120", "/hollowwatch fear 90", "tick 80", "frame");
        // This continues the same game, so off shows the effects being stopped rather than never
        // having started.
        off = run(g, "/hollowwatch fear off", "tick 600", "frame");
    }

    @Test
    void j4AnimJ10Sounds() {
        has(run(new TestGame(true), "/hollowwatch spawn 16", "tick", "/hollowwatch anim whistle", "tick", "/hollowwatch growl"), "base whistle",
                "[sound] hollowwatch:hollowwatch.growl");
    }

    @Test
    void j9j25ForcedFearDrawsRedVignetteAndDarkening() {
        // The region (0,0)-(427,240) is the whole 427×240 frame that the console renders.
        has(on, "blit hollowwatch:textures/gui/vignette", "tint 0.55 0 0", "fill (0,0)-(427,240) #1");
        assertFalse(off.contains("vignette"));
    }

    @Test
    void j23HeartbeatBreathAndMutedMusic() {
        has(on, "minecraft:music.game stop", "fear.heartbeat master", "fear.breath master");
        String steps = run(new TestGame(true), "/hollowwatch fear 50", "tick 1100");
        // The regex expects a grass step on the hostile channel at volume 0.50, y 65 and z between
        // -3 and -6. The 1100 ticks leave room for at least one step to play.
        assertTrue(Pattern.compile("grass.step hostile .* at 0.50 65 -[3-6]").matcher(steps).find(), steps); // behind
    }

    @Test
    void j24ChaseLayersStartAndStop() {
        for (int i = 1; i <= 3; i++) {
            // Each of the three chase layers must start looping at volume 0.001, and the later off
            // output must contain a stop for each one.
            has(on, "chase_l" + i + " hostile volume 0.001 pitch 1 looping");
            has(off, "music.chase_l" + i + " stop");
        }
    }

    @Test
    void j26CameraRollAndNarrowerFov() {
        // [0-9.]*[1-9] needs a nonzero digit, so "roll -0.8 fov 60.4" matches while "roll 0 fov
        // 60.4" fails. The fov must fall between 60 and 61.99.
        assertTrue(on.matches("(?s).*roll -?[0-9.]*[1-9][0-9.]* fov 6[01]\\..*"), on);
        has(on, "hand main_hand fov 70"); // the hand's own fov is left alone
        has(off, "roll 0 fov 70");
    }

    @Test
    void j13j27j28j29ExecutionCutsceneDeathAndRespawn() {
        TestGame g = new TestGame(true);
        // Forward input is shown reaching movement before the execution, so the "forward 0"
        // expected later proves the cutscene blocks it.
        has(run(g, "key forward on", "tick", "frame"), "input [forward] -> forward 1");
        String out = run(g, "/hollowwatch execute", "tick 40", "frame");
        assertFalse(out.contains("fill (0,0)-(427,240) #FF000000")); // black from 140 on
        has(out, "camera entity ArmorStand", "[camera] ArmorStand", "execution_riser",
                "swings off_hand (client)", "limbs 1.1", "standing", "fill (0,0)-(427,26) #FF000000", "hand main_hand hidden",
                "hotbar hidden", "nametag \"Dev\" hidden");
        // Together with the earlier 40 ticks, 139 ticks have passed since the execute command.
        // This frame must show the bite, zeroed input and the full-screen black fill.
        has(run(g, "tick 99", "frame"), "hollowwatch.bite", "input [forward] -> forward 0 left 0", " hidden\n[frame] geo",
                "fill (0,0)-(427,240) #FF000000");
        // After 40 more ticks, 179 in all, the victim is dead and the camera is back on the local
        // player.
        String death = run(g, "tick 40", "frame");
        has(death, "died: Dev was devoured", "camera entity LocalPlayer", "[screen] HollowDeathScreen", "text \"Dev was devoured by");
        assertFalse(death.contains("button") || death.contains("chase_l1")); // the closing sync reached the dead victim
        // After another 50 ticks the Respawn button appears and the camera roll is back at 0.
        has(run(g, "tick 50", "frame"), "button \"Respawn\"", "roll 0 ");
        has(run(g, "click"), "pressed \"Respawn\"", "[player] respawned", "[screen] closed");
    }

    @Test
    void j8DeathScreenPreviewClosesOnAClickAfter50() {
        TestGame g = new TestGame(true);
        // The click comes after only 20 ticks, so the preview screen must stay open.
        String out = run(g, "/hollowwatch deathscreen", "tick 20", "frame", "click");
        has(out, "[screen] HollowDeathScreen.Preview", "fear.death_hit", "gradient (0,0)-(427,120)");
        assertFalse(out.contains("[screen] closed"));
        // With 60 ticks now past, more than 50, the next click closes the screen.
        has(run(g, "tick 40", "click"), "[screen] closed");
    }

    @Test
    void j22j30WatcherDrivesFearAndIsDrawn() {
        TestGame g = new TestGame(true);
        run(g, "/hollowwatch spawn 16", "tick 120", "/hollowwatch state chase", "tick 30");
        assertEquals(ServerJobsTest.hw(g).getState(), ClientFear.state()); // FearSync every 5 ticks
        assertTrue(ClientFear.hunting());
        run(g, "/hollowwatch anim attack", "tick 10", "/hollowwatch kill", "/hollowwatch spawn 5", "tick 5");
        has(g.lines.toString(), "base spawn", "base run", "base attack", "music.chase_l1 hostile");
        // The loop runs six rounds of a 100-damage attack with 12 ticks between them, before the
        // eye colour is sampled.
        for (int i = 0; i < 6; i++) run(g, "attack 100", "tick 12");
        // Groups 1 and 2 capture the first two colour values of the glowmask pass. Their ratio
        // must be about 0.15, for example 1.0 and 0.15.
        var m = Pattern.compile("glowmask.png\\) colour (\\S+) (\\S+)").matcher(run(g, "frame", "tick 5", "frame"));
        assertTrue(m.find());
        assertEquals(0.15, Double.parseDouble(m.group(2)) / Double.parseDouble(m.group(1)), 0.02); // red in a rage
        g = new TestGame(true);
        // The game is set to night and a stone wall is built at z 14, so a wall spawn 12 blocks
        // away has a surface to cling to.
        run(g, "/time set 18000", "/fill -8 64 14 8 72 14 minecraft:stone");
        for (int i = 0; i < 5 && !run(g, "/hollowwatch kill", "/hollowwatch spawn 12 wall").contains("(stalk, wall)"); i++) { } // the spot is sampled
        has(run(g, "tick 20", "frame", "tick 5", "frame"),
                "base wall_idle", "orient rot 90,0,0 pos 0,4,-4.80", "as eyes(hollowwatch:textures/entity/hollowwatch_glowmask",
                "quads eyes(hollowwatch:textures/entity/eye_glint");
        // Setting flag 16 on every Hollowwatch in the level must make the renderer skip it on the
        // next frame.
        for (var e : g.game.server.m_129783_().entityList()) if (e instanceof HollowwatchEntity h) h.setFlag(16, true);
        assertTrue(run(g, "tick", "frame").contains("not rendered hollowwatch:hollowwatch"));
    }

    @Test
    void j31j32WarningOnceAndLogoutClears() throws Exception {
        Path cfg = TestGame.DIR.resolve("config/hollowwatch-client.toml");
        // Deleting the client config makes the next boot a first launch.
        Files.deleteIfExists(cfg);
        has(new TestGame(true).lines.toString(), "[chat] Hollowwatch contains horror");
        // A second boot reads the saved flag, so no chat warning may appear.
        TestGame g = new TestGame(true);
        assertFalse(g.lines.toString().contains("[chat]"));
        has(Files.readString(cfg), "contentWarningShown = true");
        // Quitting during forced fear must stop the chase music and reset ClientFear to zero with
        // the music inactive.
        has(run(g, "/hollowwatch fear 90", "tick 40", "quit"), "music.chase_l1 stop");
        assertEquals(0f, ClientFear.get());
        assertFalse(ClientFear.musicActive());
    }
}
