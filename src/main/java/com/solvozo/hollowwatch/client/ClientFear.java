/*
 * Keeps the client's smoothed fear value and drives the atmosphere from it. FearSync packets from
 * the server set a target, state, distance and flags, and FearOverride can force the goal for a
 * number of ticks. tick() eases fear toward that goal on every client tick, then plays heartbeat,
 * breathing, fake footsteps and fake eyes, and fades the music layers. The hunting and contact
 * flags expire by themselves when packets stop, and after 60 silent ticks the target falls to
 * zero. All state is static and shared: ClientEvents reads get() for camera, FOV and music muting,
 * and reset() clears everything on logout or when no player exists.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.HollowwatchState;
import com.solvozo.hollowwatch.network.HwNetwork;
import com.solvozo.hollowwatch.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side fear state and its atmosphere: heartbeat, breathing, fake footsteps
 * behind the player, fake eyes, and the layered fear music (drone, strings and the
 * three-part chase theme).
 */
public final class ClientFear {
    private ClientFear() {
    }

    private static final RandomSource RANDOM = RandomSource.m_216327_();
    /**
     * target is the last synced value, fear is the eased current value, and prevFear is the
     * previous tick's value, kept for render interpolation.
     */
    private static float target, fear, prevFear;
    private static HollowwatchState state = HollowwatchState.VANISH;
    private static float distance = 999f;
    /**
     * Bit flags from the server: FearSync.FLAG_CHASE means hunting and FearSync.FLAG_CONTACT means
     * contact, as read by hunting() and contact().
     */
    private static byte flags;
    /**
     * Counts ticks since the last FearSync. It starts large so both flag checks read as stale
     * before any packet arrives.
     */
    private static int lastPacketAge = 9999;
    /**
     * Negative means no override. overrideTicks counts down how many more ticks the override goal
     * holds.
     */
    private static float overrideFear = -1f;
    private static int overrideTicks;
    /**
     * heartbeatTimer starts at 0, so the first beat fires on the first qualifying tick. The first
     * breath, fake step and fake eyes wait at least 60, 200 and 300 ticks.
     */
    private static int heartbeatTimer, breathTimer = 60, whisperCooldown = 200,
            stepCooldown = 200, eyesCooldown = 300;
    /**
     * Number of fake-footstep bursts left. It is refilled to 2 when the server reports VANISH and
     * on reset.
     */
    private static int fakeStepsLeft = 2;

    /**
     * Pulsed on every heartbeat thump; decays each tick.
     */
    public static float heartPulse;

    /* ---------------- Networking ---------------- */
    public static void onSync(HwNetwork.FearSync m) {
        // hunting() is read before the flags are overwritten, so the stinger plays only on the
        // change into hunting, not on every packet. A hunt that has gone stale for 40 ticks counts
        // as not hunting, so the stinger can play again. It is skipped when the new state is
        // EXECUTE.
        boolean wasHunting = hunting();
        boolean nowHunting = (m.flags() & HwNetwork.FearSync.FLAG_CHASE) != 0;
        if (nowHunting && !wasHunting
                && m.state() != HollowwatchState.EXECUTE.ordinal()
                && HwConfig.CLIENT.chaseStinger.get()) {
            Minecraft mc = Minecraft.m_91087_();
            mc.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(ModSounds.ATTACK_STINGER.get(), 1f, 0.6f));
        }
        if (m.state() == HollowwatchState.VANISH.ordinal()) fakeStepsLeft = 2;
        target = m.fear();
        state = HollowwatchState.byId(m.state());
        distance = m.distance();
        flags = m.flags();
        lastPacketAge = 0;
    }

    public static void override(HwNetwork.FearOverride m) {
        // A negative fear cancels any active override at once. Otherwise the new value and
        // duration replace the previous override.
        if (m.fear() < 0f) {
            overrideFear = -1f;
            overrideTicks = 0;
        } else {
            overrideFear = m.fear();
            overrideTicks = m.ticks();
        }
    }

    public static float get(float partial) {
        // Linear blend of the last two tick values: partial 0 gives prevFear and partial 1 gives
        // fear.
        return Mth.m_14179_(partial, prevFear, fear);
    }

    public static float get() {
        return fear;
    }

    public static HollowwatchState state() {
        return state;
    }

    public static boolean contact() {
        // Contact expires 20 ticks after the last packet and hunting after 40, so chase effects
        // stop even if no clearing packet arrives.
        return (flags & HwNetwork.FearSync.FLAG_CONTACT) != 0 && lastPacketAge < 20;
    }

    public static boolean hunting() {
        return (flags & HwNetwork.FearSync.FLAG_CHASE) != 0 && lastPacketAge < 40;
    }

    public static void reset() {
        prevFear = fear = target = 0f;
        fakeStepsLeft = 2;
        state = HollowwatchState.VANISH;
        flags = 0;
        lastPacketAge = 9999;
        distance = 999f;
        overrideFear = -1f;
        overrideTicks = 0;
        stopMusic();
    }

    /* ---------------- Tick ---------------- */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // Without a player or level the whole state resets on every tick, which also stops all
        // music.
        if (p == null || mc.f_91073_ == null) {
            reset();
            return;
        }

        lastPacketAge++;
        // After 60 ticks without a packet the synced goal drops to 0, so fear decays by itself.
        if (lastPacketAge > 60) target = 0f;
        float goal = target;
        if (overrideTicks > 0) {
            overrideTicks--;
            // An active override beats the synced target until its ticks run out.
            goal = overrideFear;
        }
        prevFear = fear;
        // The easing is asymmetric: fear rises by 6% and falls by 2% of the gap per tick. For
        // example, from 0 toward 100 the first tick reaches 6, while from 100 toward 0 it only
        // drops to 98.
        fear += (goal - fear) * (goal > fear ? 0.06f : 0.02f);
        // Values below 0.05 snap to 0, which ends the long exponential tail so "fear > 0" style
        // checks turn false.
        if (fear < 0.05f) fear = 0f;

        // Each beat sets the pulse to 1, and it fades to 0 over about 13 ticks.
        heartPulse = Math.max(0f, heartPulse - 0.08f);

        if (mc.m_91104_()) return;
        boolean effects = HwConfig.CLIENT.fearEffects.get();
        boolean cutscene = ExecutionCutscene.isActive();

        if (effects && !cutscene) tickSounds(mc, p);

        tickMusic(mc, cutscene);

        if (fear > 15f || cutscene) mc.m_91397_().m_120186_();
    }

    private static void tickSounds(Minecraft mc, LocalPlayer p) {
        if (fear > 45f) {
            // The beat interval shortens from 30 ticks at fear 45 to 8 at fear 100; for example,
            // fear 72.5 gives 30 + 0.5*(8-30) = 19. The timer counts down only while fear is above
            // 45.
            int interval = (int) Mth.m_14179_((fear - 45f) / 55f, 30, 8);
            if (--heartbeatTimer <= 0) {
                heartbeatTimer = interval;
                // Volume is clamped to 0.15 to 0.9; for example, fear 70 gives (70-40)/60 = 0.5.
                float vol = Mth.m_14036_((fear - 40f) / 60f, 0.15f, 0.9f);
                ui(mc, ModSounds.HEARTBEAT.get(), 0.9f + fear * 0.002f, vol);
                heartPulse = 1f;
            }
        }

        if (fear > 65f && --breathTimer <= 0) {
            // The next breath comes 90 ticks later near fear 65 and 50 ticks later at fear 100,
            // plus 0 to 19 random ticks. The timer only counts down while fear exceeds 65, because
            // of the short-circuit test.
            breathTimer = (int) Mth.m_14179_((fear - 65f) / 35f, 90f, 50f) + RANDOM.m_188503_(20);
            ui(mc, ModSounds.BREATH.get(), 0.95f + fear * 0.003f,
                    Mth.m_14036_((fear - 60f) / 80f, 0.1f, 0.5f));
        }

        // Fake steps play only in the 30 to 70 band, while not hunting and while bursts remain.
        // The cooldown decrements only when all earlier conditions hold.
        if (fear > 30f && fear < 70f && !hunting() && fakeStepsLeft > 0 && --stepCooldown <= 0) {
            stepCooldown = 400 + RANDOM.m_188503_(600);
            fakeStepsLeft--;
            // The (-1, 0, -1) factor reverses the horizontal direction and drops the vertical
            // part, placing the burst 4 to 7 blocks away on the opposite side, level with the
            // player.
            Vec3 back = p.m_20252_(1f).m_82542_(-1, 0, -1).m_82541_()
                    .m_82490_(4 + RANDOM.m_188500_() * 3);
            Vec3 at = p.m_20182_().m_82549_(back);
            // Each burst has 2 or 3 steps; step i waits i times 8 to 11 ticks, for example 0, 9
            // and 20. The position is fixed once, so all steps sound from the same spot.
            int n = 2 + RANDOM.m_188503_(2);
            for (int i = 0; i < n; i++) {
                int delay = i * (8 + RANDOM.m_188503_(4));
                // Minecraft is looked up again inside the task because it runs ticks later.
                ClientScheduler.later(delay, () -> blockStep(Minecraft.m_91087_(), at));
            }
        }

        // Fake eyes need an active hunt and fear above 88, and they recur every 700 to 1299 ticks.
        if (hunting() && fear > 88f && --eyesCooldown <= 0) {
            eyesCooldown = 700 + RANDOM.m_188503_(600);
            FakeEyes.spawnAround(p);
        }

    }

    /**
     * Fake step that matches the block actually underneath.
     */
    private static void blockStep(Minecraft mc, Vec3 at) {
        if (mc.f_91073_ == null) return;
        BlockPos bp = BlockPos.m_274561_(at.f_82479_, at.f_82480_ - 0.2, at.f_82481_);
        // Searches down at most four blocks for the surface to match. If the limit is reached, the
        // fourth block down is used anyway.
        for (int i = 0; i < 4 && mc.f_91073_.m_8055_(bp).m_60795_(); i++) bp = bp.m_7495_();
        SoundType st = mc.f_91073_.m_8055_(bp).getSoundType(mc.f_91073_, bp, null);
        // Plays at 35% of the block's step volume with pitch varied to 0.85 to 0.95 times normal,
        // one block above the block found.
        mc.m_91106_().m_120367_(new SimpleSoundInstance(st.m_56776_(), SoundSource.HOSTILE,
                st.m_56773_() * 0.35f, st.m_56774_() * (0.85f + RANDOM.m_188501_() * 0.1f),
                RANDOM, at.f_82479_, bp.m_123342_() + 1, at.f_82481_));
    }

    /**
     * Random point on a circle of radius r around the player, raised 1.5 blocks.
     */
    private static Vec3 around(LocalPlayer p, double r) {
        double a = RANDOM.m_188500_() * Math.PI * 2;
        return p.m_20182_().m_82520_(Math.cos(a) * r, 1.5, Math.sin(a) * r);
    }

    private static void ui(Minecraft mc, SoundEvent e, float pitch, float vol) {
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(e, pitch, vol));
    }

    private static void positional(Minecraft mc, SoundEvent e, Vec3 at, float vol, float pitch) {
        mc.m_91106_().m_120367_(new SimpleSoundInstance(e, SoundSource.HOSTILE, vol, pitch,
                RANDOM, at.f_82479_, at.f_82480_, at.f_82481_));
    }

    /* ---------------- Fear music ---------------- */

    // All five fear-music layers (drone, strings and the three chase parts)
    // fade toward a target volume.
    private static LayerSound drone, strings;
    private static LayerSound chase1, chase2, chase3; // CHASE PART 1-3

    /**
     * Target volumes are picked by the first matching mode: hunting, then contact, then a watching
     * state or fear above 40, then fear above 20. Every other case, including fear of 2 or less
     * and cutscenes, targets silence. All targets are scaled by the configured music volume.
     */
    private static void tickMusic(Minecraft mc, boolean cutscene) {
        float master = HwConfig.CLIENT.musicVolume.get().floatValue();
        float d = 0f, s = 0f, c1 = 0f, c2 = 0f, c3 = 0f;
        boolean hunt = false;

        if (!cutscene && fear > 2f) {
            // A fear override above 65 also counts as a hunt, so forced fear can start the chase
            // theme without server flags.
            hunt = hunting() || (overrideTicks > 0 && fear > 65f);
            if (hunt) {
                // The three chase parts play together; the later parts swell in as fear rises.
                c1 = 0.75f;                                // PART 1 kicks it off
                // Part 2 fades in between fear 72 and 84, and part 3 between 86 and 96. For
                // example, fear 90 gives part 2 at 0.85 and part 3 at 0.4*0.8 = 0.32.
                c2 = Mth.m_14036_((fear - 72f) / 12f, 0f, 1f) * 0.85f;
                c3 = Mth.m_14036_((fear - 86f) / 10f, 0f, 1f) * 0.8f;
                d = 0.2f;
            } else if (contact()) {
                // Strings scale from 0.3 to 1 across fear 40 to 80; for example, fear 60 gives
                // 0.5.
                s = Mth.m_14036_((fear - 40f) / 40f, 0.3f, 1f);
                d = 0.5f;
            } else if (state == HollowwatchState.APPROACH || state == HollowwatchState.LURE
                    || state == HollowwatchState.CEILING_WATCH || state == HollowwatchState.WALL_WATCH
                    || fear > 40f) {
                // Watching states keep the strings at 0.2 or more even at low fear, reaching 0.85
                // by fear 55.
                s = Mth.m_14036_((fear - 25f) / 30f, 0.2f, 0.85f);
                d = 0.4f;
            } else if (fear > 20f) {
                // Drone alone, scaled 0.1 to 0.5 across fear 20 to 50.
                d = Mth.m_14036_((fear - 20f) / 30f, 0.1f, 0.5f);
            }
        }

        drone = layer(mc, drone, ModSounds.MUSIC_DRONE.get(), d * master, 0.010f);
        // Strings use a faster fade speed during contact than otherwise.
        strings = layer(mc, strings, ModSounds.MUSIC_STRINGS.get(), s * master, contact() ? 0.030f : 0.008f);

        // The trio restarts only when part 1 is missing or stopped. Parts 2 and 3 are killed first
        // so all three start again on the same tick.
        if (hunt && (chase1 == null || chase1.m_7801_())) {
            if (chase2 != null) chase2.kill();
            if (chase3 != null) chase3.kill();
            chase1 = startSynced(mc, ModSounds.MUSIC_CHASE_1.get(), 0.050f);
            chase2 = startSynced(mc, ModSounds.MUSIC_CHASE_2.get(), 0.040f);
            chase3 = startSynced(mc, ModSounds.MUSIC_CHASE_3.get(), 0.040f);
        }
        // Every live chase layer is told on each tick whether the hunt continues.
        for (LayerSound l : new LayerSound[]{chase1, chase2, chase3}) {
            if (l != null) l.keepAlive(hunt);
        }
        if (chase1 != null) chase1.setTarget(c1 * master);
        if (chase2 != null) chase2.setTarget(c2 * master);
        if (chase3 != null) chase3.setTarget(c3 * master);
        // Stopped layers are dropped so the restart check sees null on the next tick.
        if (chase1 != null && chase1.m_7801_()) chase1 = null;
        if (chase2 != null && chase2.m_7801_()) chase2 = null;
        if (chase3 != null && chase3.m_7801_()) chase3 = null;

        // A cutscene silences every fear-music layer.
        if (cutscene) {
            for (LayerSound l : new LayerSound[]{drone, strings, chase1, chase2, chase3}) {
                if (l != null) l.kill();
            }
            chase1 = chase2 = chase3 = strings = drone = null;
        }
    }

    /** Starts a chase layer that is kept alive from its first tick, so all parts start together. */
    private static LayerSound startSynced(Minecraft mc, SoundEvent ev, float speed) {
        LayerSound l = new LayerSound(ev, speed).keepAlive(true);
        mc.m_91106_().m_120367_(l);
        return l;
    }

    private static LayerSound layer(Minecraft mc, LayerSound cur, SoundEvent ev, float vol, float speed) {
        // A layer starts only when its target exceeds 0.01 and none is playing. A lower target
        // leaves an existing layer fading, and the layer is released once it reports stopped.
        if (vol > 0.01f && (cur == null || cur.m_7801_())) {
            cur = new LayerSound(ev, speed);
            mc.m_91106_().m_120367_(cur);
        }
        if (cur != null) {
            cur.setTarget(vol);
            if (cur.m_7801_()) cur = null;
        }
        return cur;
    }

    /** Stops and clears every fear-music layer. */
    public static void stopMusic() {
        for (LayerSound l : new LayerSound[]{drone, strings, chase1, chase2, chase3}) {
            if (l != null) l.kill();
        }
        chase1 = chase2 = chase3 = strings = drone = null;
    }

    public static boolean musicActive() {
        // True while fear is above 15, or while the drone or chase part 1 is still held.
        return fear > 15f || drone != null || chase1 != null;
    }
}
