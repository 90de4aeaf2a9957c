/*
 * Thin handlers that pass each decoded HwNetwork packet to the client system it drives. Fear sync
 * and override go to ClientFear, execution start goes to ExecutionCutscene, and a death preview
 * opens the preview death screen.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.network.HwNetwork;

import net.minecraft.client.Minecraft;

/**
 * Client-side handlers for the packets defined in HwNetwork.
 */
public final class ClientPackets {
    private ClientPackets() {
    }

    public static void fear(HwNetwork.FearSync m) {
        ClientFear.onSync(m);
    }

    public static void execution(HwNetwork.ExecutionStart m) {
        ExecutionCutscene.start(m.hollowwatchId(), m.preview());
    }

    public static void deathPreview(HwNetwork.DeathPreview m) {
        Minecraft.m_91087_().m_91152_(new HollowDeathScreen.Preview());
    }

    public static void fearOverride(HwNetwork.FearOverride m) {
        ClientFear.override(m);
    }
}
