package com.solvozo.hollowwatch.client;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Looping, non-positional sound on the hostile source whose volume fades
 * toward a target each tick.
 */
public class LayerSound extends AbstractTickableSoundInstance {

    private float target;
    private final float fadeSpeed;
    private float fadeOutSpeed;
    /** Ticks we've been effectively silent — so a stale layer kills itself. */
    private int silentTicks;
    /** If set, don't self-kill on sustained silence. */
    private boolean keepAlive;

    public LayerSound(SoundEvent event, float fadeSpeed) {
        super(event, SoundSource.HOSTILE, RandomSource.m_216327_());
        this.f_119578_ = true;
        this.f_119579_ = 0;
        // Start effectively inaudible; tick() keeps this floor.
        this.f_119573_ = 0.001f;
        this.f_119574_ = 1.0f;
        this.f_119582_ = true;            // listener-relative, no world attenuation
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119575_ = 0.0;
        this.f_119576_ = 0.0;
        this.f_119577_ = 0.0;
        this.fadeSpeed = fadeSpeed;
        this.fadeOutSpeed = fadeSpeed * 0.5f; // fade out at half the build speed
    }

    public LayerSound keepAlive(boolean v) {
        this.keepAlive = v;
        return this;
    }

    public void setTarget(float t) {
        this.target = Math.max(0f, Math.min(1f, t));
    }

    public float currentVolume() {
        return f_119573_;
    }

    public void kill() {
        m_119609_();
    }

    @Override
    public boolean m_7784_() {
        // Allowed to start near zero volume and ramp up.
        return true;
    }

    @Override
    public void m_7788_() {
        // Step toward the target; fading out uses fadeOutSpeed.
        float d = target - f_119573_;
        float speed = d > 0 ? fadeSpeed : fadeOutSpeed;
        if (Math.abs(d) <= speed) {
            f_119573_ = target;
        } else {
            f_119573_ += Math.signum(d) * speed;
        }
        // Never drop below the starting floor.
        if (f_119573_ < 0.001f) f_119573_ = 0.001f;

        // Stop after more than 60 silent ticks, unless kept alive.
        boolean effSilent = target <= 0.001f && f_119573_ <= 0.002f;
        if (effSilent && !keepAlive) {
            silentTicks++;
            if (silentTicks > 60) m_119609_();
        } else {
            silentTicks = 0;
        }
    }
}
