/*
 * Keeps a short-lived, client-only list of eye-pair positions. spawnAround fills the list, tick
 * ages and prunes it, clear empties it, and render draws each entry every frame as two small
 * camera-facing quads. All four methods share the static PAIRS ArrayList and RANDOM source, and
 * nothing synchronises them, so all calls need to stay on one thread. A pair's opacity comes from
 * its age over its life, so tick drives the fade that render shows. spawnAround adds at most one
 * pair per call, and none if no spot qualifies.
 */
package com.solvozo.hollowwatch.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Lightweight client-side eye-pairs around the player. */
public final class FakeEyes {
    private FakeEyes() {}

    private static final RandomSource RANDOM = RandomSource.m_216327_();
    private static final List<Pair> PAIRS = new ArrayList<>();

    /**
     * Position and facing are fixed at spawn; only age changes, counted in ticks against a life
     * that spawnAround sets between 30 and 69.
     */
    private static final class Pair {
        final Vec3 pos;
        final float yaw;
        int age;
        final int life;

        Pair(Vec3 pos, float yaw, int life) {
            this.pos = pos;
            this.yaw = yaw;
            this.life = life;
        }
    }

    /** Try to place an eye-pair near the player, on a tagged block next to an air block. */
    public static void spawnAround(LocalPlayer player) {
        var level = player.m_9236_();
        // Up to 30 random columns are tried, and the method returns on the first hit, so the cost
        // is bounded and a miss simply means no pair this call.
        for (int tries = 0; tries < 30; tries++) {
            double ang = RANDOM.m_188500_() * Math.PI * 2.0;
            // The horizontal distance ranges from 10 to 26 blocks at the player's height, so the
            // block centre is never directly under the player's eyes, and the flattened offset
            // below never has zero length.
            double dist = 10.0 + RANDOM.m_188500_() * 16.0;
            BlockPos base = BlockPos.m_274561_(
                    player.m_20185_() + Math.cos(ang) * dist, player.m_20186_(),
                    player.m_20189_() + Math.sin(ang) * dist);
            // Each column is scanned from 3 below to 6 above the base, lowest first, so the lowest
            // qualifying block wins.
            for (int dy = -3; dy <= 6; dy++) {
                BlockPos p = base.m_6630_(dy);
                if (!level.m_8055_(p).m_204336_(BlockTags.f_13106_)) continue;
                // Only one random horizontal neighbour is checked; if it is not air, the scan
                // moves up rather than trying the other sides.
                BlockPos side = p.m_121945_(Direction.Plane.HORIZONTAL.m_235690_(RANDOM));
                if (!level.m_8055_(side).m_60795_()) continue; // needs an air block beside it
                Vec3 center = Vec3.m_82512_(p);
                // The offset points from the block centre towards the player's eyes, flattened to
                // horizontal and scaled to 0.7, so the eyes sit just off the face nearest the
                // player and 0.6 above centre.
                Vec3 toPlayer = player.m_146892_().m_82546_(center).m_82542_(1, 0, 1).m_82541_().m_82490_(0.7);
                Vec3 eyes = center.m_82549_(toPlayer).m_82520_(0, 0.6, 0);
                // The yaw is the heading of that offset in degrees, from atan2(z, x); render adds
                // 90 degrees to get the axis that separates the two eyes.
                float yaw = (float) Math.toDegrees(Math.atan2(toPlayer.f_82481_, toPlayer.f_82479_));
                PAIRS.add(new Pair(eyes, yaw, 30 + RANDOM.m_188503_(40)));
                return;
            }
        }
    }

    public static void tick() {
        Iterator<Pair> it = PAIRS.iterator();
        while (it.hasNext()) {
            Pair p = it.next();
            // Age is incremented before the check, so a pair with life 30 is removed on its 31st
            // tick.
            if (++p.age > p.life) it.remove();
        }
    }

    public static void clear() {
        PAIRS.clear();
    }

    /** Draw the eye sprites as double-sided quads facing the camera. */
    public static void render(PoseStack poseStack, Camera camera, float partial) {
        if (PAIRS.isEmpty()) return;
        var buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer vc = buffers.m_6299_(
                RenderType.m_110488_(HollowwatchRenderer.GLINT));
        Vec3 cam = camera.m_90583_();
        for (Pair p : PAIRS) {
            // t runs from 0 to 1 over the life; alpha ramps up over the first 15% and down over
            // the last 20%. For example, life 40, age 36 and partial 0 give t 0.9 and alpha 0.5.
            float t = (p.age + partial) / p.life;
            float alpha = t < 0.15f ? t / 0.15f : (t > 0.8f ? (1f - t) / 0.2f : 1f);
            // Once age reaches life, t is at least 1 and alpha is zero or negative, so the pair is
            // skipped until tick removes it.
            if (alpha <= 0f) continue;
            double dist = cam.m_82554_(p.pos);
            // Size grows with distance so the on-screen size stays about even: 0.05 at the camera
            // and 0.13 at 20 blocks.
            float size = (float) (0.05 + dist * 0.004);
            float yr = (p.yaw + 90f) * (float) (Math.PI / 180.0);
            Vec3 side = new Vec3(Math.cos(yr), 0, Math.sin(yr)).m_82490_(0.16);
            // The two eyes sit 0.16 either side of the pair's centre along the yaw+90 axis, and s
            // = -1 and 1 pick the sides.
            for (int s = -1; s <= 1; s += 2) {
                Vec3 ep = p.pos.m_82549_(side.m_82490_(s));
                poseStack.m_85836_();
                // The quad is placed relative to the camera, then the camera's rotation is applied
                // so the quad faces it.
                poseStack.m_85837_(ep.f_82479_ - cam.f_82479_, ep.f_82480_ - cam.f_82480_,
                        ep.f_82481_ - cam.f_82481_);
                poseStack.m_252781_(camera.m_253121_());
                var last = poseStack.m_85850_();
                Matrix4f pose = last.m_252922_();
                Matrix3f normal = last.m_252943_();
                // Brightness, not vertex alpha, carries the fade: the grey level reaches at most
                // 230 while alpha stays 255.
                int c = (int) (alpha * 230);
                float[][] corners = {
                        {-size, -size, 0, 1}, {size, -size, 1, 1},
                        {size, size, 1, 0}, {-size, size, 0, 0}
                };
                // The second pass emits the corners in reverse order, which gives the back face so
                // the quad shows from both sides.
                for (int pass = 0; pass < 2; pass++)
                    for (int i = 0; i < 4; i++) {
                        float[] cor = corners[pass == 0 ? i : 3 - i];
                        vc.m_252986_(pose, cor[0], cor[1], 0)
                                .m_6122_(c, c, c, 255)
                                .m_7421_(cor[2], cor[3])
                                .m_86008_(OverlayTexture.f_118083_)
                                .m_85969_(15728880)
                                .m_252939_(normal, 0f, 1f, 0f)
                                .m_5752_();
                    }
                poseStack.m_85849_();
            }
        }
        // The batch for this render type is ended here, so the sprites are drawn during this call.
        buffers.m_109912_(RenderType.m_110488_(HollowwatchRenderer.GLINT));
    }
}
