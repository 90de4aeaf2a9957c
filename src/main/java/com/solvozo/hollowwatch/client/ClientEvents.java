/*
 * Client-only Forge-bus handlers that connect game events to the fear and cutscene state held in
 * ClientFear, ExecutionCutscene, FakeEyes, VictimStruggle and ClientScheduler. The end-of-tick
 * handler advances those systems once per client tick in a fixed order. The render handlers then
 * read their state to sway the camera, narrow the field of view, and hide the HUD, hand, player
 * model and name tag. Other handlers zero movement input, mute vanilla music and swap in a custom
 * death screen. Logout clears all of that static state so nothing carries into the next world.
 */
package com.solvozo.hollowwatch.client;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.config.HwConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Hollowwatch.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so each system advances exactly once per client tick, with
        // ClientFear first.
        if (event.phase != TickEvent.Phase.END) return;
        ClientFear.tick();
        ClientScheduler.tick();
        FakeEyes.tick();
        ExecutionCutscene.clientTick();
        VictimStruggle.tick();
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        // Passes the frame's partial tick at render START, so the cutscene gets a value for each
        // rendered frame and not only for each game tick.
        if (event.phase == TickEvent.Phase.START) ExecutionCutscene.renderTick(event.renderTickTime);
    }

    /**
     * Roll for the cutscene, and subtle camera “looking over your shoulder”
     * micro-movements when the player’s really freaked out.
     */
    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float roll = ExecutionCutscene.roll();

        float f = ClientFear.get((float) event.getPartialTick());
        // Shake needs both client toggles, no cinematic and fear above 62. Amplitude then grows
        // linearly from 0 at fear 62 to 1.2 at fear 100; for example, fear 81 gives (81-62)/38*1.2
        // = 0.6.
        if (!ExecutionCutscene.isCinematic() && HwConfig.CLIENT.cameraShake.get() && HwConfig.CLIENT.fearEffects.get()
                && f > 62f) {
            Minecraft mc = Minecraft.m_91087_();
            // The time base adds the partial tick so the sine waves move smoothly between ticks.
            // With no level it is just the partial tick.
            float t = (mc.f_91073_ != null ? (float) mc.f_91073_.m_46467_() : 0f) + (float) event.getPartialTick();
            float amp = (f - 62f) / 38f * 1.2f;
            // The three axes use different frequencies and phase offsets so they drift out of
            // step. Yaw swings by at most 0.6*amp, pitch by 0.5*amp and roll by amp.
            event.setYaw(event.getYaw() + Mth.m_14031_(t * 0.9f) * amp * 0.6f);
            event.setPitch(event.getPitch() + Mth.m_14031_(t * 1.3f + 2f) * amp * 0.5f);
            roll += Mth.m_14031_(t * 0.7f + 4f) * amp;
        }

        // Roll is written only when nonzero, so with no cutscene roll and no shake the angles stay
        // untouched.
        if (roll != 0f) event.setRoll(event.getRoll() + roll);
    }

    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov event) {
        // Only the configured world FOV is changed; any FOV computed without the configured
        // setting passes through unchanged.
        if (!event.usedConfiguredFov()) return;

        if (ExecutionCutscene.isCinematic()) {
            // The cutscene sets the FOV outright and returns, so fear narrowing never stacks on
            // top of it.
            event.setFOV(ExecutionCutscene.fov());
            return;
        }

        float f = ClientFear.get((float) event.getPartialTick());
        if (HwConfig.CLIENT.fearEffects.get() && f > 30f) {
            // Fear from 30 to 100 maps k from 0 to 1, narrowing the FOV by up to 14%. For example,
            // fear 65 gives k = 0.5, and an FOV of 70 becomes 70 * 0.93 = 65.1.
            double k = Mth.m_14036_((f - 30f) / 70f, 0f, 1f);
            event.setFOV(event.getFOV() * (1.0 - 0.14 * k));
        }
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Pre event) {
        if (!ExecutionCutscene.isCinematic()) return;
        // While the cinematic runs, every GUI overlay is cancelled except the one whose id is this
        // mod's "fear".
        if (!event.getOverlay().id().equals(Hollowwatch.id(HwOverlay.ID))) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        // Only the local player's model is hidden, and only while the cutscene asks for it; other
        // players still render.
        if (event.getEntity() == Minecraft.m_91087_().f_91074_ && ExecutionCutscene.hideLocalPlayer()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onNameTag(RenderNameTagEvent event) {
        if (ExecutionCutscene.isCinematic() && event.getEntity() == Minecraft.m_91087_().f_91074_) {
            // DENY suppresses the local player's name tag for the whole cinematic, separately from
            // the model hiding above.
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onHand(RenderHandEvent event) {
        if (ExecutionCutscene.isCinematic()) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        // Every movement flag and both impulse axes are zeroed on each input update. This freezes
        // the player for as long as the cutscene is active, not just while it is cinematic.
        if (!ExecutionCutscene.isActive()) return;
        Input in = event.getInput();
        in.f_108573_ = false;
        in.f_108572_ = false;
        in.f_108571_ = false;
        in.f_108570_ = false;
        in.f_108569_ = false;
        in.f_108568_ = false;
        in.f_108567_ = 0f;
        in.f_108566_ = 0f;
    }

    @SubscribeEvent
    public static void onSound(PlaySoundEvent event) {
        SoundInstance s = event.getSound();
        // Only sounds in the MUSIC category are examined, and every other sound passes untouched.
        if (s == null || s.m_8070_() != SoundSource.MUSIC) return;
        // Setting the sound to null drops the music once the raw per-tick fear passes 15, or at
        // any time during the cutscene.
        if (ClientFear.get() > 15f || ExecutionCutscene.isActive()) event.setSound(null);
    }

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        // A HollowDeathScreen is never replaced, so setting the new screen below cannot feed back
        // into this branch. The swap also covers the moment right after a devour, not only a
        // running cutscene.
        if (event.getNewScreen() instanceof DeathScreen
                && !(event.getNewScreen() instanceof HollowDeathScreen)
                && (ExecutionCutscene.isActive() || ExecutionCutscene.justDevoured())) {

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            // The cause message takes the local player's display name as its argument; with no
            // local player the vanilla screen is kept.
            Component cause = Component.m_237110_("death.attack.hollowwatch.devoured",
                    new Object[]{mc.f_91074_.m_5446_()});
            // The hardcore flag comes from the level data and is passed to the replacement; with
            // no level it is false.
            boolean hardcore = mc.f_91073_ != null && mc.f_91073_.m_6106_().m_5466_();
            event.setNewScreen(new HollowDeathScreen(cause, hardcore));
        }
    }

    @SubscribeEvent
    public static void onLevelRender(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            // Drawing at the AFTER_PARTICLES stage hands FakeEyes this frame's pose stack, camera
            // and partial tick.
            FakeEyes.render(event.getPoseStack(), event.getCamera(), event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // The content warning appears only once per client config. The flag is set and the spec
        // saved at once, so later logins, even after a restart, skip it.
        if (!HwConfig.CLIENT.contentWarningShown.get()) {
            event.getPlayer().m_5661_(
                    Component.m_237115_("message.hollowwatch.warning")
                            .m_130940_(ChatFormatting.RED), false);
            HwConfig.CLIENT.contentWarningShown.set(true);
            HwConfig.CLIENT_SPEC.save();
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Each system is cleared so no cutscene, fear, eyes or queued task carries over into the
        // next world or server.
        ExecutionCutscene.end();
        ClientFear.reset();
        FakeEyes.clear();
        ClientScheduler.clear();
    }
}
