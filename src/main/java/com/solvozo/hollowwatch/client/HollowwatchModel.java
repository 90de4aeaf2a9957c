/*
 * Drives two GeckoLib bones by hand after the keyframed animation. The orient bone rotates and
 * shifts the model to match its floor, wall or ceiling attachment, and the head_look bone turns
 * towards the look angles. The smoothing state lives on the entity in smLastNanos and the smOrient
 * and smLook fields, so each entity eases on its own, and a zero smLastNanos marks the first
 * frame. Easing is exponential against wall-clock time between calls, so it does not follow the
 * tick rate.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.entity.Attachment;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.solvozo.hollowwatch.entity.HollowwatchState;

import net.minecraft.util.Mth;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class HollowwatchModel extends DefaultedEntityGeoModel<HollowwatchEntity> {
    public HollowwatchModel() {
        super(Hollowwatch.id("hollowwatch"), false);
    }

    /**
     * Smoothed orientation for the floor/wall/ceiling attachment and smoothed
     * head look. Targets jump between states; the bones ease towards them
     * against real time.
     */
    @Override
    public void setCustomAnimations(HollowwatchEntity entity, long instanceId, AnimationState<HollowwatchEntity> state) {
        super.setCustomAnimations(entity, instanceId, state);
        Attachment att = entity.getAttachment();
        // While climbing from the floor, the model already uses the wall pose.
        if (att == Attachment.FLOOR && entity.isClimbingWall()) att = Attachment.WALL;

        // Everything interpolates against real time.
        long nowNs = System.nanoTime();
        boolean firstFrame = entity.smLastNanos == 0;
        // dt is the wall-clock seconds since the last call, capped at 0.1, so after a pause the
        // bones advance at most one 0.1 s step.
        float dt = firstFrame ? 1f
                : Mth.m_14036_((nowNs - entity.smLastNanos) / 1_000_000_000f, 0f, 0.1f);
        entity.smLastNanos = nowNs;

        // On the first frame and during DROP the orientation snaps to its target
        // instead of easing.
        HollowwatchState hollowState = entity.getState();
        boolean snap = firstFrame || hollowState == HollowwatchState.DROP;
        // k = 1 - e^(-dt*rate) moves a fixed fraction per unit of time at any frame rate. At 60
        // fps (dt 0.0167), kOrient is about 0.14 and kLook about 0.21.
        float kOrient = snap ? 1f : 1f - (float) Math.exp(-dt * 9.0);
        // Look easing snaps only on the first frame, not during DROP.
        float kLook = firstFrame ? 1f : 1f - (float) Math.exp(-dt * 14.0);

        float tX, tZ, tY, tPZ;
        // Targets per attachment: WALL tilts X by pi/2 and offsets the bone 4 in Y and -4.8 in Z;
        // CEILING rolls Z by pi and lifts the bone 48; any other attachment uses zero for all four.
        switch (att) {
            case WALL -> { tX = Mth.f_144830_ / 2f; tZ = 0f; tY = 4f; tPZ = -4.8f; }
            case CEILING -> { tX = 0f; tZ = Mth.f_144830_; tY = 48f; tPZ = 0f; }
            default -> { tX = 0f; tZ = 0f; tY = 0f; tPZ = 0f; }
        }
        // Each field moves kOrient of the way to its target; with k 0.14, a jump from 0 to 48
        // covers about 6.7 on the first frame.
        entity.smOrientX += (tX - entity.smOrientX) * kOrient;
        entity.smOrientZ += (tZ - entity.smOrientZ) * kOrient;
        entity.smOrientY += (tY - entity.smOrientY) * kOrient;
        entity.smOrientPZ += (tPZ - entity.smOrientPZ) * kOrient;

        CoreGeoBone orient = this.getAnimationProcessor().getBone("orient");
        if (orient != null) {
            orient.setRotX(entity.smOrientX);
            orient.setRotZ(entity.smOrientZ);
            orient.setPosY(entity.smOrientY);
            orient.setPosZ(entity.smOrientPZ);
        }

        // Head look: the look direction is moved into the attachment's frame and
        // turned back into pitch and yaw for the head bone.
        CoreGeoBone look = this.getAnimationProcessor().getBone("head_look");
        if (look != null) {
            EntityModelData data = state.getData(DataTickets.ENTITY_MODEL_DATA);
            // No free head look in scripted states or while FLAG_SQUEEZE is set.
            boolean free = data != null
                    && hollowState != HollowwatchState.EXECUTE
                    && hollowState != HollowwatchState.SQUEEZE
                    && hollowState != HollowwatchState.DROP
                    && !entity.hasFlag(HollowwatchEntity.FLAG_SQUEEZE);
            // Pitch is clamped to plus or minus 70 degrees, then converted to radians. When free
            // is false, both angles are 0, so the look vector below becomes (0, 0, -1).
            float pitch = free ? Mth.m_14036_(data.headPitch(), -70f, 70f) * 0.017453292f : 0f;
            // FLOOR without FLAG_CONTACT: ±110°; else ±178°.
            float maxYaw = att == Attachment.FLOOR && !entity.hasFlag(HollowwatchEntity.FLAG_CONTACT) ? 110f : 178f;
            float yaw = free
                    ? Mth.m_14036_(Mth.m_14177_(data.netHeadYaw()), -maxYaw, maxYaw) * 0.017453292f : 0f;

            float cp = Mth.m_14089_(pitch);
            // Builds the unit look vector from pitch and yaw.
            float dx = -cp * Mth.m_14031_(yaw), dy = Mth.m_14031_(pitch), dz = -cp * Mth.m_14089_(yaw);
            float lx, ly, lz;
            // The vector is re-expressed in the attachment's frame: WALL swaps the y and z axes,
            // with y negated in its new z slot, and CEILING negates x and y.
            switch (att) {
                case WALL -> { lx = dx; ly = dz; lz = -dy; }
                case CEILING -> { lx = -dx; ly = -dy; lz = dz; }
                default -> { lx = dx; ly = dy; lz = dz; }
            }
            // Pitch and yaw of the look direction in the bone's frame.
            float lp = Mth.m_14036_((float) Math.asin(Mth.m_14036_(ly, -1f, 1f)), -1.4f, 1.4f);
            float lyaw = (float) Mth.m_14136_(-lx, -lz);
            entity.smLookX += (lp - entity.smLookX) * kLook;
            // The yaw difference is wrapped to plus or minus 180 degrees before easing, so the
            // head turns the short way: from 170 to -170 it moves 20 degrees, not 340.
            entity.smLookY += Mth.m_14177_((lyaw - entity.smLookY) * 57.29578f) * 0.017453292f * kLook;
            look.setRotX(entity.smLookX);
            look.setRotY(entity.smLookY);
        }

        // Track the eye bones so the renderer can read their world positions.
        this.getBone("eye_l").ifPresent(b -> b.setTrackingMatrices(true));
        this.getBone("eye_r").ifPresent(b -> b.setTrackingMatrices(true));
    }
}
