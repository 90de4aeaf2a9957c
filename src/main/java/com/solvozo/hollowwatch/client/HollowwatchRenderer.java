/*
 * Renders the entity through GeckoLib with HollowwatchModel, then adds two glow effects that share
 * eyeOpen for blinking. EyesLayer re-renders the model with the glowmask texture. renderGlints
 * draws camera-facing sprites at the eye bones when the distant-glow client option is on, reading
 * the bones' world positions after super.m_7392_ has run. The entity flags FLAG_HIDDEN and
 * FLAG_CONTACT change visibility and eye behaviour, and isEnraged tints both effects red.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class HollowwatchRenderer extends GeoEntityRenderer<HollowwatchEntity> {
    public static final ResourceLocation GLOWMASK = Hollowwatch.id("textures/entity/hollowwatch_glowmask.png");
    public static final ResourceLocation GLINT = Hollowwatch.id("textures/entity/eye_glint.png");

    public HollowwatchRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HollowwatchModel());
        this.f_114477_ = 0.35f;
        this.addRenderLayer(new EyesLayer(this));
    }

    /**
     * Eye openness, 0..1: one blink every 150 ticks, phase-shifted per entity.
     * While FLAG_CONTACT is set the eyes stay open.
     */
    public static float eyeOpen(HollowwatchEntity entity, float partialTick) {
        if (entity.hasFlag(HollowwatchEntity.FLAG_CONTACT)) return 1f;
        // Per-entity phase shift from the entity id.
        float t = (entity.f_19797_ + entity.m_19879_() * 37) % 150 + partialTick;
        if (t >= 6f) return 1f;             // open — almost continuously
        if (t < 2f) return 1f - t / 2f;     // shut over 2 ticks
        if (t < 3f) return 0f;              // fully shut for 1 tick
        // For example, t 4.5 gives 0.5, and the curve reaches 1 at t 6, where the first branch
        // takes over.
        return (t - 3f) / 3f;               // opens over 3 ticks
    }

    /** True while the eyes are nearly closed. */
    public static boolean blinking(HollowwatchEntity entity) {
        // Sampled with partialTick 0, so the result changes only once per tick.
        return eyeOpen(entity, 0f) < 0.05f;
    }

    @Override
    public boolean m_5523_(HollowwatchEntity entity, Frustum frustum,
            double camX, double camY, double camZ) {
        // Not rendered while FLAG_HIDDEN is set.
        if (entity.hasFlag(HollowwatchEntity.FLAG_HIDDEN)) return false;
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }

    /** No death roll. */
    @Override
    protected float getDeathMaxRotation(HollowwatchEntity animatable) {
        // Returning 0 leaves the model upright while dying.
        return 0f;
    }

    @Override
    public void m_7392_(HollowwatchEntity entity, float yaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int light) {
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
        // Glints are skipped entirely when the option is off or the eyes are within 0.02 of shut.
        if (HwConfig.CLIENT.distantEyeGlow.get() && eyeOpen(entity, partialTick) > 0.02f)
            renderGlints(entity, partialTick, poseStack, buffers);
    }

    /** A camera-facing glint at each eye bone, stronger with distance. */
    private void renderGlints(HollowwatchEntity entity, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers) {
        Vec3 cam = this.f_114476_.f_114358_.m_90583_();
        // Interpolates between the previous and the current tick position for this frame.
        double ex = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
        double ey = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_());
        double ez = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
        // The distance is measured to a point 2.8 above the interpolated position.
        double dist = cam.m_82554_(new Vec3(ex, ey + 2.8, ez));
        // Fades in from 6 blocks, full at 20.
        float intensity = (float) Mth.m_14008_((dist - 6.0) / 14.0, 0.0, 1.0);
        boolean contact = entity.hasFlag(HollowwatchEntity.FLAG_CONTACT);
        // With FLAG_CONTACT, intensity stays at least 0.6 even close up, before the flicker and
        // openness scale it.
        if (contact) intensity = Math.max(intensity, 0.6f);
        if (intensity <= 0.02f) return;
        // Slow flicker, scaled by eye openness.
        intensity *= (0.85f + 0.15f * Mth.m_14031_((entity.f_19797_ + partialTick) * 0.08f)) * eyeOpen(entity, partialTick);
        // For example, 20 blocks gives 0.04+0.084 = 0.124, and FLAG_CONTACT multiplies that by 1.4.
        float size = (float) (0.04 + dist * 0.0042) * (contact ? 1.4f : 1f);

        VertexConsumer vc = buffers.m_6299_(RenderType.m_110488_(GLINT));
        for (String bone : new String[]{"eye_l", "eye_r"}) {
            GeoBone geoBone = this.getGeoModel().getBone(bone).orElse(null);
            if (geoBone == null) continue;
            Vector3d world = geoBone.getWorldPosition(); // world-space of the eye bone
            // An eye bone whose world position is at the origin is skipped.
            if (world.lengthSquared() < 1.0e-6) continue;
            poseStack.m_85836_();
            // Offsets the pose from the entity's current position to the eye bone's world
            // position.
            poseStack.m_85837_(
                    world.x - entity.m_20185_(),
                    world.y - entity.m_20186_(),
                    world.z - entity.m_20189_());
            poseStack.m_252781_(this.f_114476_.m_253208_()); // always facing the camera
            var last = poseStack.m_85850_();
            Matrix4f pose = last.m_252922_();
            Matrix3f normal = last.m_252943_();
            quad(vc, pose, normal, size, intensity, entity.isEnraged());
            poseStack.m_85849_();
        }
    }

    /** Double-sided fullbright quad; the colour carries the intensity. */
    private static void quad(VertexConsumer vc, Matrix4f pose, Matrix3f normal,
            float size, float alpha, boolean red) {
        // Colour, not alpha, carries the intensity: alpha 0.5 gives c 127, and in red mode green
        // and blue drop to 18%, which is 22.
        int c = (int) (alpha * 255);
        int gb = red ? (int) (c * 0.18f) : c;
        float[][] corners = {{-size, -size, 0, 1}, {size, -size, 1, 1}, {size, size, 1, 0}, {-size, size, 0, 0}};
        // The reversed second pass adds the back face, making the quad double-sided.
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < 4; i++) {
                float[] cor = corners[pass == 0 ? i : 3 - i];
                vc.m_252986_(pose, cor[0], cor[1], 0)
                        .m_6122_(c, gb, gb, 255)
                        .m_7421_(cor[2], cor[3])
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(15728880)
                        .m_252939_(normal, 0f, 1f, 0f)
                        .m_5752_();
            }
    }

    /**
     * The eye glow is a second pass of the model with the glowmask at full
     * brightness. It follows {@link #eyeOpen} and turns red and pulses faster
     * in a rage.
     */
    static final class EyesLayer extends GeoRenderLayer<HollowwatchEntity> {
        EyesLayer(GeoRenderer<HollowwatchEntity> renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack poseStack, HollowwatchEntity entity, BakedGeoModel model,
                RenderType renderType, MultiBufferSource buffers, VertexConsumer ignored,
                float partialTick, int packedLight, int packedOverlay) {
            float open = eyeOpen(entity, partialTick);
            // Hidden while FLAG_HIDDEN is set or the eyes are closed.
            if (entity.hasFlag(HollowwatchEntity.FLAG_HIDDEN) || open <= 0.02f) return;
            boolean rage = entity.isEnraged();
            // Pulsing brightness.
            float pulse = (0.82f + 0.18f * Mth.m_14031_((entity.f_19797_ + partialTick) * (rage ? 0.3f : 0.12f))) * open;
            // In rage, red stays at pulse while green and blue drop to 15% of it.
            float gb = rage ? pulse * 0.15f : pulse;
            RenderType eyes = RenderType.m_110488_(GLOWMASK);
            // The model is drawn again into its own buffer for the glowmask type, coloured pulse,
            // gb, gb with alpha 1.
            this.getRenderer().reRender(model, poseStack, buffers, entity, eyes,
                    buffers.m_6299_(eyes), partialTick, 15728880,
                    OverlayTexture.f_118083_, pulse, gb, gb, 1f);
        }
    }
}
