// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.sounds;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** The in-game background music: a track after a delay (100 ticks at first), a new delay after each one or a stop. */
public class MusicManager {
    private static final ResourceLocation GAME_MUSIC = new ResourceLocation("minecraft", "music.game");
    private final RandomSource random = RandomSource.m_216327_();
    private final SoundManager soundManager;
    @Nullable private SoundInstance currentMusic;
    private int nextSongDelay = 100;

    public MusicManager(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public void m_120183_() { // tick
        if (currentMusic != null && !soundManager.m_120403_(currentMusic)) {
            currentMusic = null;
            nextSongDelay = 12000 + random.m_188503_(12000);
        }
        if (currentMusic == null && --nextSongDelay <= 0) {
            currentMusic = new SimpleSoundInstance(GAME_MUSIC, SoundSource.MUSIC, 1f, 1f, random, false, 0,
                    SoundInstance.Attenuation.NONE, 0, 0, 0, true);
            soundManager.m_120367_(currentMusic);
        }
    }

    public void m_120186_() { // stopPlaying
        if (currentMusic != null) {
            soundManager.m_120399_(currentMusic);
            currentMusic = null;
        }
        nextSongDelay = Math.max(nextSongDelay, 100);
    }
}
