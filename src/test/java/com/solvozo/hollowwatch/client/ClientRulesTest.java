/*
 * Client rules tested by calling the handlers directly instead of typing lines. ClientFear is
 * driven through override() or onSync(). The results are then read back from a drawn HUD frame, a
 * ComputeFov event or a ComputeCameraAngles event. boot() starts a fresh client game and caches
 * its Minecraft instance in mc, which hud() and the blink test read.
 */
package com.solvozo.hollowwatch.client;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.hollowwatch.TestGame;
import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.solvozo.hollowwatch.entity.HollowwatchState;
import com.solvozo.hollowwatch.network.HwNetwork;
import com.solvozo.hollowwatch.registry.ModEntities;
import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ViewportEvent;
import org.junit.jupiter.api.Test;

class ClientRulesTest {
    static Minecraft mc;

    /**
     * mc is read only after the game has booted, so it belongs to that game.
     */
    static TestGame boot() {
        TestGame g = new TestGame(true);
        mc = Minecraft.m_91087_();
        return g;
    }

    /**
     * The override holds fear at f for 10000 ticks, and the 420 ticks give the value time to ease
     * up towards f.
     */
    static TestGame fear(TestGame g, float f) {
        ClientFear.override(new HwNetwork.FearOverride(f, 10000));
        g.run("tick 420");
        return g;
    }

    static String hud() {
        FrameRecord.clear();
        // The overlay is drawn on a 427×240 screen, the size the console frames use. Only what
        // this draw records is returned.
        HwOverlay.draw(new GuiGraphics(mc, mc.m_91269_().m_110104_()), 427, 240, 1f);
        return String.join("\n", FrameRecord.snapshot());
    }

    static double fov(boolean world) {
        // The base fov is 70. world picks between the world fov and the hand fov, which fear must
        // leave alone.
        var e = new ViewportEvent.ComputeFov(null, 1, 70, world);
        ClientEvents.onFov(e);
        return e.getFOV();
    }

    static float roll() {
        var e = new ViewportEvent.ComputeCameraAngles(null, 1, 0, 0, 0);
        ClientEvents.onCameraAngles(e);
        return e.getRoll();
    }

    @Test
    void vignetteShakeAndFovFollowFear() {
        TestGame g = fear(boot(), 30);
        assertEquals(70, fov(true), 1e-6);
        assertEquals(0f, roll());
        // At fear 30 the vignette is drawn black, with alpha 0.27.
        assertTrue(hud().endsWith("512x512 tint 0 0 0 0.27 blend"));
        fear(g, 62);
        assertEquals(0f, roll());
        // Worked through: 0.14 × 32 = 4.48, so the expected fov is 70 − 4.48 = 65.52.
        assertEquals(70 * (1 - 0.14 * 32 / 70), fov(true), 0.01);
        assertEquals(70, fov(false), 1e-6);
        // At 62 there is no red tint, which does appear at fear 90.
        assertFalse(hud().contains("tint 0.55"));
    }

    @Test
    void eyesBlinkOnceEvery150Ticks() {
        boot();
        HollowwatchEntity e = ModEntities.HOLLOWWATCH.get().m_20615_(mc.f_91073_);
        // e.f_19797_ is set so that it plus 37 × m_19879_() is a multiple of 150, which puts the
        // blink cycle at its start.
        e.f_19797_ = 150 - e.m_19879_() * 37 % 150;
        // Going by these values, the eyes close between 0 and 2, stay shut until 2.5, and are open
        // again by 6.
        float[] at = {0, 1, 2, 2.5f, 4.5f, 6, 100}, open = {1, 0.5f, 0, 0, 0.5f, 1, 1};
        for (int i = 0; i < 7; i++) assertEquals(open[i], HollowwatchRenderer.eyeOpen(e, at[i]), 1e-5);
        // With flag 64 set, the eyes stay fully open even at the start of a blink.
        e.setFlag(64, true);
        assertEquals(1f, HollowwatchRenderer.eyeOpen(e, 0));
    }

    static void sync(float fear, HollowwatchState s, int flags) {
        ClientFear.onSync(new HwNetwork.FearSync(fear, (byte) s.ordinal(), 10f, (byte) flags));
    }

    static long count(TestGame g, String s) {
        return g.lines.stream().filter(l -> l.contains(s)).count();
    }

    @Test
    void easesUpFastDownSlowAndStaleSyncExpires() {
        TestGame g = boot();
        sync(100, HollowwatchState.WATCH, 2);
        g.run("tick");
        // Easing up from 0 towards 100 moves 6% of the gap in one tick: 0.06 × 100 = 6.
        assertEquals(6f, ClientFear.get(), 1e-3f);
        g.run("tick 38");
        // hunting() stays true through tick 39 after the sync and turns false on tick 40.
        assertTrue(ClientFear.hunting());
        g.run("tick");
        assertFalse(ClientFear.hunting());
        g.run("tick 20");
        float before = ClientFear.get();
        g.run("tick");
        // Fear that is no longer synced decays by a factor of 0.98 each tick.
        assertEquals(before * 0.98f, ClientFear.get(), 1e-3f);
    }

    @Test
    void overrideHoldsItsTicksAndNegativeCancels() {
        TestGame g = boot();
        ClientFear.override(new HwNetwork.FearOverride(80f, 5));
        g.run("tick 5");
        float held = ClientFear.get();
        // Worked through: 0.94^5 ≈ 0.734, so the value held is 80 × 0.266 ≈ 21.3.
        assertEquals(80f * (1 - (float) Math.pow(0.94, 5)), held, 0.01f);
        g.run("tick");
        assertTrue(ClientFear.get() < held);
        ClientFear.override(new HwNetwork.FearOverride(80f, 100));
        // A negative override cancels the 100-tick hold just set, so fear falls on the next tick.
        ClientFear.override(new HwNetwork.FearOverride(-1f, 0));
        g.run("tick");
        assertTrue(ClientFear.get() < held);
    }

    @Test
    void stingerOnlyOnEnteringAHunt() {
        TestGame g = boot();
        HwConfig.CLIENT.chaseStinger.set(true);
        sync(50, HollowwatchState.CHASE, 2);
        sync(50, HollowwatchState.CHASE, 2);
        g.run("tick 40");
        sync(50, HollowwatchState.EXECUTE, 2);
        // Two CHASE syncs in a row and a later EXECUTE sync give only one stinger.
        assertEquals(1, count(g, "attack_stinger"));
        g.run("tick 40");
        sync(50, HollowwatchState.CHASE, 2);
        // A CHASE sync 40 ticks after the EXECUTE sync plays a second stinger.
        assertEquals(2, count(g, "attack_stinger"));
        HwConfig.CLIENT.chaseStinger.set(false);
    }

    @Test
    void musicLayersFollowTheState() {
        TestGame g = boot();
        for (int i = 0; i < 12; i++) {
            // Twelve WATCH syncs 10 ticks apart must start the ambient drone once and never the
            // approach strings.
            sync(25, HollowwatchState.WATCH, 0);
            g.run("tick 10");
        }
        assertEquals(1, count(g, "ambient_drone hostile"));
        assertEquals(0, count(g, "approach_strings hostile"));
        sync(25, HollowwatchState.APPROACH, 0);
        g.run("tick");
        assertEquals(1, count(g, "approach_strings hostile"));
    }
}
