package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.solvozo.hollowwatch.registry.ModSounds;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The client-side part of the "eaten alive" cutscene.
 *
 * The view is taken over by an invisible, gravity-free {@link ArmorStand}
 * used as the camera entity. It is never added to the world - it only exists
 * for the renderer to look through.
 *
 * Three acts, all driven by one tick counter:
 *
 *  1. YANK  - the camera is carried from the player's own eye into the orbit.
 *  2. ORBIT - a swing around the hollowwatch that closes in on its mouth.
 *  3. POV   - the victim's point of view, looking into the mouth, with
 *             growing shake until the screen goes black.
 *
 * Every camera position is an offset in the hollowwatch's body-yaw frame
 * (up/left/forward), so the shot never depends on the player's head yaw.
 *
 * The camera is kept out of blocks by {@link #safeCamera}.
 */
public final class ExecutionCutscene {
    private ExecutionCutscene() {}

    public static final int LENGTH = 160;
    public static final int BLACK_AT = 140; // screen is black from here to the end

    /** When the local player was last devoured (ms), for {@link #justDevoured()}. */
    private static long devouredAt;
    private static boolean active;
    private static boolean preview;
    private static boolean cinematic;
    private static int tick;

    public static boolean isActive() { return active; }

    /** True while the cutscene has taken over the camera. */
    public static boolean isCinematic() { return active && cinematic; }

    public static int tick() { return tick; }

    /** Interpolated time since the clip started - the renderer is frame-rate, the ticks are not. */
    public static float time(float partial) { return tick + partial; }
    private static int hollowwatchId = -1;
    @Nullable private static CameraType prevCameraType;
    @Nullable private static SoundInstance riser;

    /** Current camera roll (degrees). */
    private static float roll;

    /** Current camera fov (degrees). */
    private static double fov = 70.0;

    private static boolean wasPov;

    /** One camera frame: position, look target, fov and roll. */
    private record Shot(Vec3 cam, Vec3 look, double fov, float roll) {}

    // Phase boundaries of the camera move, in ticks.
    private static final float YANK_END = 20;   // blend from the player's own view ends
    private static final float ORBIT_END = 68;  // orbit ends, the camera settles in close
    private static final float POV_AT = 104;    // switch to the victim's point of view

    public static void start(int id, boolean isPreview) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        end();
        active = true;
        preview = isPreview;
        tick = 0;
        hollowwatchId = id;
        cinematic = !HwConfig.CLIENT.skipExecutionCutscene.get();

        // Stop any other music so it doesn't overlap the riser.
        ClientFear.stopMusic();

        if (cinematic) {
            camera = new ArmorStand(EntityType.f_20529_, mc.f_91073_);
            camera.m_20242_(true);
            camera.m_6842_(true);
            startEye = mc.f_91074_.m_146892_();
            smoothedCorrection = Vec3.f_82478_;
            lastFrameNanos = 0;
            wasPov = false;
            place(mc.f_91074_.m_146892_(), mc.f_91074_.m_146908_(), mc.f_91074_.m_146909_());

            // Force first-person for the duration (and remember their choice),
            // then look through the stand.
            prevCameraType = mc.f_91066_.m_92176_();
            mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
            mc.m_91118_(camera);
        }

        // The execution music riser, stopped again at tick 124.
        riser = SimpleSoundInstance.m_119755_(ModSounds.MUSIC_EXECUTION.get(), 1.0F, 1.0F);
        mc.m_91106_().m_120367_(riser);
    }

    public static void end() {
        Minecraft mc = Minecraft.m_91087_();
        if (active) {
            if (camera != null && mc.f_91074_ != null) mc.m_91118_(mc.f_91074_);
            if (prevCameraType != null) mc.f_91066_.m_92157_(prevCameraType);
            if (riser != null) mc.m_91106_().m_120399_(riser);
        }
        active = false;
        camera = null;
        prevCameraType = null;
        riser = null;
        roll = 0;

        hollowwatchId = -1;
        startEye = null;
        smoothedCorrection = Vec3.f_82478_;
    }
    @Nullable private static ArmorStand camera;
    @Nullable private static HollowwatchEntity hollowwatch() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return null;
        Entity e = mc.f_91073_.m_6815_(hollowwatchId);
        return e instanceof HollowwatchEntity d ? d : null;
    }
    public static void clientTick() {
        if (!active) return;
        Minecraft mc = Minecraft.m_91087_();
        tick++;

        if (tick == 124 && riser != null) {
            mc.m_91106_().m_120399_(riser);
            riser = null;
        }

        if (tick == 137) {
            mc.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(ModSounds.BITE.get(),
                            0.85f, HwConfig.CLIENT.screamVolume.get().floatValue()));

            // Blood burst at the bite, only at full gore.
            HollowwatchEntity d = hollowwatch();
            if (d != null && HwConfig.CLIENT.goreLevel.get() == HwConfig.GoreLevel.FULL
                    && mc.f_91073_ != null) {
                Vec3 mouth = d.mouthPos(137, d.f_20883_);
                DustParticleOptions blood = new DustParticleOptions(
                        new Vector3f(0.45f, 0.02f, 0.02f), 1.6f);
                for (int i = 0; i < 40; i++) {
                    mc.f_91073_.m_7106_(blood, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                            (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.6, mc.f_91073_.f_46441_.m_188500_() * 0.3,
                            (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.6);
                }
            }
        }
        if (tick == 130 && !preview) devouredAt = System.currentTimeMillis();
        if (tick >= LENGTH) end();
    }

    /** True for 8 seconds after the bite of a real (non-preview) cutscene. */
    public static boolean justDevoured() {
        return System.currentTimeMillis() - devouredAt < 8000L;
    }
    private static double smooth(double t) { // ease in/out
        t = Mth.m_14008_(t, 0, 1);
        return t * t * (3 - 2 * t);
    }
    /** Smootherstep: ease in/out that also starts and ends without acceleration. */
    private static double smoother(double t) {
        t = Mth.m_14008_(t, 0, 1);
        return t * t * t * (t * (t * 6 - 15) + 10);
    }
    /** The player's eye position when the cutscene started; the opening yank blends from it. */
    @Nullable private static Vec3 startEye;
    /** Time of the previous rendered frame, for frame-rate independent easing. */
    private static long lastFrameNanos;

    /** Current eased offset that keeps the camera out of blocks. */
    private static Vec3 smoothedCorrection = Vec3.f_82478_;

    private static final double END_ANG = -10.0;
    private static final double START_ANG = -100.0;
    private static final double END_R = 2.45;

    public static void renderTick(float partial) {
        if (!active || !cinematic || camera == null) return;
        Minecraft mc = Minecraft.m_91087_();
        HollowwatchEntity d = hollowwatch();
        if (d == null || mc.f_91074_ == null) return;

        long nowNanos = System.nanoTime();
        float dtFrame = lastFrameNanos == 0 ? 0 : Mth.m_14036_((nowNanos - lastFrameNanos) / 1_000_000_000f, 0, 0.1f);
        lastFrameNanos = nowNanos;

        float t = Math.min(tick + partial, LENGTH);
        int ti = (int) t;
        float frac = t - ti;

        float yaw = d.f_20883_;
        float rad = yaw * ((float) Math.PI / 180f);
        Vec3 fwd = new Vec3(-Mth.m_14031_(rad), 0, Mth.m_14089_(rad));
        Vec3 left = new Vec3(Mth.m_14089_(rad), 0, Mth.m_14031_(rad));
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 base = new Vec3(
                Mth.m_14139_(partial, d.f_19854_, d.m_20185_()),
                Mth.m_14139_(partial, d.f_19855_, d.m_20186_()),
                Mth.m_14139_(partial, d.f_19856_, d.m_20189_()));
        Vec3 off = base.m_82546_(d.m_20182_());
        Vec3 mouth = lerpTick(d.mouthPos(ti, yaw), d.mouthPos(ti + 1, yaw), frac).m_82549_(off);
        Vec3 victimEye = lerpTick(d.victimPos(ti, yaw), d.victimPos(ti + 1, yaw), frac)
                .m_82549_(off).m_82520_(0, 1.62, 0);

        Vec3 cam, look;
        float shake;
        boolean pov = t >= POV_AT;

        if (!pov) {
            // Every position is built in the model's own yaw frame, so the shot
            // never depends on where the player looked during the cut-in.
            var s = orbit(t, base, fwd, left, mouth);
            cam = s.cam(); look = s.look();
            fov = s.fov(); roll = s.roll();

            // Opening yank: blend from the player's own view into the orbit,
            // fading out by YANK_END.
            if (t < YANK_END && startEye != null) {
                Shot s0 = orbit(0, base, fwd, left, d.mouthPos(0, yaw).m_82549_(off));
                double w = 1 - smoother(t / YANK_END);
                cam = cam.m_82549_(startEye.m_82546_(s0.cam()).m_82490_(w));
                look = look.m_82549_(base.m_82549_(up.m_82490_(1.5 + 1.1)).m_82546_(s0.look()).m_82490_(w));
                fov += (70.0 - s0.fov()) * w;
                roll *= 1 - w;
            }

            shake = t < ORBIT_END ? 0
                    : (float) (0.15 + 1.2 * smooth((t - ORBIT_END) / (POV_AT - ORBIT_END)));
        } else {
            // The victim's point of view: on the line from the mouth to the
            // victim's eye, kept at least ~0.8 blocks from the mouth.
            Vec3 dv = victimEye.m_82546_(mouth);
            double dist = dv.m_82553_();
            // Softplus: about dist when far, never closer than 0.8.
            double soft = 0.80 + Math.log1p(Math.exp((dist - 0.80) * 6.0)) / 6.0;
            cam = mouth.m_82549_(dv.m_82490_(soft / (dist + 1e-9)));
            Vec3 into = mouth.m_82546_(cam);
            look = mouth.m_82549_(into.m_82490_(1 / (into.m_82553_() + 1e-9)))
                    .m_82549_(up.m_82490_(0.05));

            // Push in (fov narrows) until the screen goes black.
            double k = smooth((t - POV_AT) / (BLACK_AT - POV_AT));
            fov = 54 - 10 * k;
            roll = 0;
            shake = (float) (1.0 + 1.6 * k);
        }

        if (shake > 0 && HwConfig.CLIENT.cameraShake.get()) {
            float time = (mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0) + partial;
            cam = cam.m_82520_(Mth.m_14031_(time * 1.9f) * 0.012 * shake,
                    Mth.m_14031_(time * 2.3f + 1.0f) * 0.012 * shake,
                    Mth.m_14031_(time * 1.7f + 2.0f) * 0.012 * shake);
            roll += Mth.m_14031_(time * 1.3f) * 1.4f * shake;
        }

        // Reset the eased correction when switching between orbit and POV.
        if (pov != wasPov) smoothedCorrection = Vec3.f_82478_;
        wasPov = pov;

        cam = safeCamera(mc, base, look, cam, dtFrame);

        Vec3 dir = look.m_82546_(cam);
        float camYaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90f;
        float camPitch = (float) -(Mth.m_14136_(dir.f_82480_,
                Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_)) * (180.0 / Math.PI));
        place(cam, camYaw, camPitch);
    }

    /**
     * Keeps the cutscene camera out of blocks: clips it against the world from
     * a clear anchor, lifts it out of solid blocks, and eases the resulting
     * correction over time.
     */
    private static Vec3 safeCamera(Minecraft mc, Vec3 base, Vec3 look, Vec3 desired, float dt) {
        if (mc.f_91073_ == null || mc.f_91074_ == null) return desired;
        Vec3 cam = desired;
        // Clip from the look point, or from above the base if that point is
        // inside a block.
        Vec3 anchor = look;
        if (!mc.f_91073_.m_8055_(BlockPos.m_274446_(anchor))
                .m_60812_(mc.f_91073_, BlockPos.m_274446_(anchor)).m_83281_()) {
            anchor = base.m_82520_(0, 1.4, 0);
        }

        // Hard clamp: stop just in front of any block between anchor and camera.
        BlockHitResult hit = mc.f_91073_.m_45547_(new ClipContext(
                anchor, cam, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, mc.f_91074_));
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            Vec3 back = anchor.m_82546_(cam).m_82541_().m_82490_(0.30);
            cam = hit.m_82450_().m_82549_(back);
        }
        // Lift the camera (up to four steps) until its small eye box is clear.
        for (int i = 0; i < 4; i++) {
            BlockPos bp = BlockPos.m_274446_(cam);
            BlockState st = mc.f_91073_.m_8055_(bp);
            AABB eyeBox = new AABB(cam.m_82492_(0.12, 0.12, 0.12), cam.m_82520_(0.12, 0.12, 0.12));
            if (st.m_60812_(mc.f_91073_, bp).m_83281_()
                    && mc.f_91073_.m_45772_(eyeBox)) break;
            cam = cam.m_82520_(0, 0.35, 0);
        }

        // Soft-displace: a larger correction is taken at once, a smaller one
        // is eased back at a fixed exponential rate.
        Vec3 correction = cam.m_82546_(desired);
        float k = dt <= 0 ? 1 : 1 - (float) Math.exp(-dt * 14.0);
        if (correction.m_82556_() > smoothedCorrection.m_82556_()) {
            // Heading into a wall: apply it now.
            smoothedCorrection = correction;
        } else {
            // Backing off: ease out instead of jumping.
            smoothedCorrection = smoothedCorrection.m_82549_(correction.m_82546_(smoothedCorrection).m_82490_(k));
        }
        return desired.m_82549_(smoothedCorrection);
    }

    /**
     * Should the local player's body be hidden right now? Yes in the POV act,
     * and whenever the camera sits within half a block of the player's eyes.
     */
    public static boolean hideLocalPlayer() {
        if (!isCinematic() || camera == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return false;
        if (tick >= POV_AT) return true;
        return camera.m_146892_().m_82554_(mc.f_91074_.m_146892_()) < 0.5;
    }
    private static void place(Vec3 eye, float yaw, float pitch) {
        if (camera == null) return;
        // Store the feet so the computed EYE is exactly the point we want.
        double y = eye.f_82480_ - camera.m_20192_();
        camera.m_6034_(eye.f_82479_, y, eye.f_82481_);
        camera.f_19854_ = camera.f_19790_ = eye.f_82479_; camera.f_19855_ = camera.f_19791_ = y; camera.f_19856_ = camera.f_19792_ = eye.f_82481_;
        camera.m_146922_(yaw); camera.m_146926_(pitch);
        camera.f_19859_ = yaw; camera.f_19860_ = pitch;
        camera.m_5616_(yaw); camera.f_20886_ = yaw;
    }

    private static Shot orbit(float t, Vec3 base, Vec3 fwd, Vec3 left, Vec3 mouth) {
        Vec3 up = new Vec3(0, 1, 0);
        if (t < ORBIT_END) { // swing around the flank
            double k = smoother(t / ORBIT_END);            // 0..1
            double ang = Math.toRadians(START_ANG + 90 * k);    // -100° (behind-left) -> -10°
            double r = 4.6 + (END_R - 4.6) * k;           // pull in from 4.6 to END_R
            Vec3 body = base.m_82549_(up.m_82490_(1.8)).m_82549_(fwd.m_82490_(0.6));
            Vec3 center = body.m_82549_(mouth.m_82546_(body).m_82490_(smooth(k)));
            // Rise a touch, dip low on the flank, then settle for the cut-in.
            double hoff = -0.10 * (1 - k) + 0.15 * k - 1.0 * Math.sin(Math.PI * k);
            Vec3 cam = center
                    .m_82549_(left.m_82490_(-Math.sin(ang)).m_82549_(fwd.m_82490_(Math.cos(ang))).m_82490_(r))
                    .m_82549_(up.m_82490_(hoff));
            // Aim: body first, rising to the maw.
            Vec3 look = body.m_82549_(mouth.m_82549_(up.m_82490_(0.22)).m_82546_(body).m_82490_(smooth(Math.min(1, k * 1.1))));
            // fov swells and settles; roll kicks and decays.
            double f = 72 + 8 * Math.sin(Math.PI * k) - 8 * k;
            float rl = (float) ((-3 + 9 * Math.sin(Math.PI * k)) * (1 - k));
            return new Shot(cam, look, f, rl);
        } else {               // settle in close, continuing from where the orbit ended
            double k = smooth((t - ORBIT_END) / (POV_AT - ORBIT_END));
            double a0 = Math.toRadians(END_ANG);
            Vec3 off0 = left.m_82490_(-Math.sin(a0)).m_82549_(fwd.m_82490_(Math.cos(a0))).m_82490_(END_R);
            // Move in off-centre, slightly to the side of the mouth.
            Vec3 off1 = left.m_82490_(0.22).m_82549_(fwd.m_82490_(1.5));
            Vec3 cam = mouth.m_82549_(off0.m_82549_(off1.m_82546_(off0).m_82490_(k)))
                    .m_82549_(up.m_82490_(0.15 + 0.05 * k)); // sits above the centreline
            Vec3 look = mouth.m_82549_(up.m_82490_(0.22 - 0.05 * k));
            return new Shot(cam, look, 64 - 10 * k, 0);
        }
    }
    private static Vec3 lerpTick(Vec3 a, Vec3 b, float f) { return a.m_82549_(b.m_82546_(a).m_82490_(f)); }
    /** Camera roll in degrees; 0 outside the cutscene. */
    public static float roll() { return isCinematic() ? roll : 0; }

    /** Camera fov in degrees (driven by renderTick). */
    public static double fov() { return fov; }

    /** Black veil alpha (0..1): fully black from BLACK_AT while active. */
    public static float blackness(float partial) {
        if (!active) return 0;
        float t = tick + partial;
        if (t >= BLACK_AT) return 1f;
        return 0;
    }

    public static boolean isPreview() { return preview; }
}
