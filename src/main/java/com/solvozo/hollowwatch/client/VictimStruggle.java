package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.solvozo.hollowwatch.entity.HollowwatchState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;

/**
 * Client-side: players riding a Hollowwatch during its execution shake their
 * limbs and swing alternating arms, weakening as the execution goes on.
 */
public final class VictimStruggle {
    private VictimStruggle() {
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.m_91104_()) {
            return;
        }
        for (AbstractClientPlayer p : mc.f_91073_.m_6907_()) {
            if (!(p.m_20202_() instanceof HollowwatchEntity h) || h.getState() != HollowwatchState.EXECUTE) {
                continue;
            }
            int t = h.getExecTick();
            if (t >= 140) {
                continue; // no struggle from tick 140 on
            }
            float f = t < 70 ? 1.0f : (t < 104 ? 0.65f : 0.35f);
            p.f_267362_.m_267566_(1.7f * f, 0.45f);
            int swing = t < 70 ? 6 : 11;
            if ((t + p.m_19879_()) % swing == 0) {
                p.m_21011_((t / swing) % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, false);
            }
        }
    }
}
