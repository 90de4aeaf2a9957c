// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.sounds;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.resources.sounds.SoundInstance;

/** The background music track, if one is playing. The stand-in has no music selection: the host starts tracks. */
public class MusicManager {
    private final SoundManager soundManager;
    @Nullable private SoundInstance currentMusic;

    public MusicManager(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public void startPlaying(SoundInstance music) {
        m_120186_();
        currentMusic = music;
        soundManager.m_120367_(music);
    }

    public void m_120186_() { // stopPlaying
        if (currentMusic != null) {
            soundManager.m_120399_(currentMusic);
            currentMusic = null;
        }
    }

    @Nullable
    public SoundInstance current() {
        return currentMusic;
    }
}
