// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds a block makes, with volume and pitch. */
public class SoundType {
    public static final SoundType STONE = of("stone", 1.0f, 1.0f);
    public static final SoundType WOOD = of("wood", 1.0f, 1.0f);
    public static final SoundType GRAVEL = of("gravel", 1.0f, 1.0f);
    public static final SoundType GRASS = of("grass", 1.0f, 1.0f);
    public static final SoundType GLASS = of("glass", 1.0f, 1.0f);
    public static final SoundType WOOL = of("wool", 1.0f, 1.0f);
    public static final SoundType DEEPSLATE = of("deepslate", 1.0f, 1.0f);
    public static final SoundType EMPTY = new SoundType(1.0f, 1.0f, empty(), empty(), empty());

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;

    /**
     * Vanilla SoundType also holds hit and fall sounds and has a getter for the place sound; this
     * stub has neither.
     */
    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
    }

    private static SoundType of(String material, float volume, float pitch) {
        return new SoundType(volume, pitch, event("block." + material + ".break"),
                event("block." + material + ".step"), event("block." + material + ".place"));
    }

    private static SoundEvent event(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }

    private static SoundEvent empty() {
        return event("intentionally_empty");
    }

    public float m_56773_() { // getVolume
        return volume;
    }

    public float m_56774_() { // getPitch
        return pitch;
    }

    public SoundEvent m_56775_() { // getBreakSound
        return breakSound;
    }

    public SoundEvent m_56776_() { // getStepSound
        return stepSound;
    }

}
