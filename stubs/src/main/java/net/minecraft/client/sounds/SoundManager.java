// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();

    public void m_120367_(SoundInstance sound) { // play
        soundEngine.m_120312_(sound);
    }

    public void m_120399_(SoundInstance sound) { // stop
        soundEngine.m_120399_(sound);
    }

    public boolean m_120403_(SoundInstance sound) { // isActive
        return soundEngine.isActive(sound);
    }

    public void m_120389_(boolean paused) { // tick
        soundEngine.m_120302_(paused);
    }

    public void stopAll() {
        soundEngine.stopAll();
    }
}
