/*
 * Registers every sound event the mod plays, grouped by name prefix into music cues, creature
 * sounds, victim screams and fear effects. Each field holds only a RegistryObject handle. The
 * SoundEvent behind it exists only after the deferred register has run against the Forge sound
 * event registry.
 */
package com.solvozo.hollowwatch.registry;

import com.solvozo.hollowwatch.Hollowwatch;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "hollowwatch");

    /**
     * Fields initialise in declaration order as the class loads, and each reg call adds an entry
     * to SOUNDS. Adding a sound therefore takes a new field here plus a matching sound definition
     * under the same name.
     */
    public static final RegistryObject<SoundEvent> MUSIC_DRONE = reg("music.ambient_drone");
    public static final RegistryObject<SoundEvent> MUSIC_STRINGS = reg("music.approach_strings");
    public static final RegistryObject<SoundEvent> MUSIC_CHASE_1 = reg("music.chase_l1");
    public static final RegistryObject<SoundEvent> MUSIC_CHASE_2 = reg("music.chase_l2");
    public static final RegistryObject<SoundEvent> MUSIC_CHASE_3 = reg("music.chase_l3");
    public static final RegistryObject<SoundEvent> MUSIC_EXECUTION = reg("music.execution_riser");

    public static final RegistryObject<SoundEvent> ATTACK_STINGER = reg("hollowwatch.attack_stinger");
    public static final RegistryObject<SoundEvent> WHISTLE = reg("hollowwatch.whistle");
    public static final RegistryObject<SoundEvent> GROWL = reg("hollowwatch.growl");
    public static final RegistryObject<SoundEvent> SQUEEZE = reg("hollowwatch.squeeze");
    public static final RegistryObject<SoundEvent> BONE_CRACK = reg("hollowwatch.bone_crack");
    public static final RegistryObject<SoundEvent> BITE = reg("hollowwatch.bite");
    public static final RegistryObject<SoundEvent> HURT = reg("hollowwatch.hurt");
    public static final RegistryObject<SoundEvent> DOOR_BANG = reg("hollowwatch.door_bang");
    public static final RegistryObject<SoundEvent> GLASS_SHATTER = reg("hollowwatch.glass_shatter");
    public static final RegistryObject<SoundEvent> SPOTTED = reg("hollowwatch.spotted");
    public static final RegistryObject<SoundEvent> IDLE = reg("hollowwatch.idle");
    public static final RegistryObject<SoundEvent> CHASE_STEP = reg("hollowwatch.chase_step");

    /**
     * The three screams are separate events, which leaves the choice between them to whatever code
     * plays them.
     */
    public static final RegistryObject<SoundEvent> VICTIM_SCREAM_1 = reg("victim.scream_1");
    public static final RegistryObject<SoundEvent> VICTIM_SCREAM_2 = reg("victim.scream_2");
    public static final RegistryObject<SoundEvent> VICTIM_SCREAM_3 = reg("victim.scream_3");

    public static final RegistryObject<SoundEvent> DEATH_HIT = reg("fear.death_hit");
    public static final RegistryObject<SoundEvent> HEARTBEAT = reg("fear.heartbeat");
    public static final RegistryObject<SoundEvent> BREATH = reg("fear.breath");
    public static final RegistryObject<SoundEvent> WHISPERS = reg("fear.whispers");
    public static final RegistryObject<SoundEvent> FAKE_STEP = reg("fear.fake_step");

    /**
     * Uses one string both as the registry name and, through Hollowwatch.id, as the sound's id, so
     * sound definitions must use the same dotted name. The event is created as variable range, so
     * how far it carries follows the volume it is played at.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(Hollowwatch.id(name)));
    }
}
