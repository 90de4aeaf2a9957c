/*
 * Declares two Forge config specs: a common one for appearance scheduling, combat and block
 * breaking, and a client one for sound, flashes, fear effects and gore. The static initializer
 * runs each nested class's constructor through a ForgeConfigSpec.Builder. The builder records
 * every define call and returns the holder object paired with the finished spec. Callers read
 * settings through the holder's public fields, each a typed handle whose get() yields the loaded
 * value. Only Common adds logic: it derives a per-day appearance cap from the player count.
 */
package com.solvozo.hollowwatch.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/** Configuración del mod. */
public final class HwConfig {

    /**
     * Holder of the common values, filled once in the static block together with COMMON_SPEC,
     * which describes exactly the same entries.
     */
    public static final Common COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Client CLIENT;
    public static final ForgeConfigSpec CLIENT_SPEC;

    static {
        // configure calls Common's constructor with a fresh builder, then builds the spec from
        // everything that constructor defined, so the holder and the spec always match. Using a
        // separate builder per side keeps common and client entries in different specs.
        Pair<Common, ForgeConfigSpec> c = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = c.getLeft();
        COMMON_SPEC = c.getRight();

        Pair<Client, ForgeConfigSpec> cl = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT = cl.getLeft();
        CLIENT_SPEC = cl.getRight();
    }

    private HwConfig() {}

    /** Nivel de contenido visceral. IMPLIED = el corte al negro ya lo implica (por defecto). */
    public enum GoreLevel { IMPLIED, FULL }

    /** Ajustes comunes (servidor): apariciones, combate y destrucción. */
    public static final class Common {
        /**
         * Each field is a handle, not a snapshot, so call get() whenever the current value is
         * needed. The defineInRange bounds are part of the spec, so readers can rely on the stated
         * ranges; for example, slotChance stays between 0 and 1.
         */
        public final ForgeConfigSpec.BooleanValue naturalAppearances;
        public final ForgeConfigSpec.IntValue basePerDay;
        public final ForgeConfigSpec.IntValue perExtraPlayer;
        public final ForgeConfigSpec.DoubleValue slotChance;
        public final ForgeConfigSpec.DoubleValue nightWeight;
        public final ForgeConfigSpec.IntValue escapeSeconds;
        public final ForgeConfigSpec.IntValue escapeBonusAppearances;
        public final ForgeConfigSpec.IntValue maxGrudge;
        public final ForgeConfigSpec.IntValue frenzyGrudge;
        public final ForgeConfigSpec.BooleanValue targetCreative;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensions;
        public final ForgeConfigSpec.IntValue watchMinDistance;
        public final ForgeConfigSpec.IntValue watchMaxDistance;
        public final ForgeConfigSpec.IntValue maxSpawnLight;
        public final ForgeConfigSpec.DoubleValue huntChance;
        public final ForgeConfigSpec.IntValue minGapMinutes;
        public final ForgeConfigSpec.BooleanValue firstDayGrace;
        public final ForgeConfigSpec.IntValue maxLuresPerEncounter;
        public final ForgeConfigSpec.BooleanValue attackEnabled;
        public final ForgeConfigSpec.DoubleValue clawDamagePercent;
        public final ForgeConfigSpec.BooleanValue ignoreArmor;
        public final ForgeConfigSpec.BooleanValue totemCancelsExecution;
        public final ForgeConfigSpec.DoubleValue maxHealth;
        public final ForgeConfigSpec.DoubleValue chaseSpeed;
        public final ForgeConfigSpec.DoubleValue approachSpeed;
        public final ForgeConfigSpec.DoubleValue damageTaken;
        public final ForgeConfigSpec.DoubleValue maxHitDamage;
        public final ForgeConfigSpec.DoubleValue enrageAt;
        public final ForgeConfigSpec.DoubleValue enragedSpeed;
        public final ForgeConfigSpec.DoubleValue enragedDamage;
        public final ForgeConfigSpec.DoubleValue enragedDamageTaken;
        public final ForgeConfigSpec.BooleanValue respectMobGriefing;
        public final ForgeConfigSpec.DoubleValue maxBreakHardness;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> alwaysBreakable;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> neverBreakable;

        /**
         * Order matters. Each push opens a nested path, and every entry defined before the
         * matching pop lands under it, so basePerDay is stored as appearances.basePerDay.
         */
        Common(ForgeConfigSpec.Builder b) {
            // A comment placed before push documents the section itself, not the first value
            // defined inside it.
            b.comment("Hollowwatch by Duskmere Works - appearances").push("appearances");
            naturalAppearances = b.comment("The Hollowwatch appears on its own (daily scheduler).")
                    .define("naturalAppearances", true);
            basePerDay = b.comment("Maximum appearances per Minecraft day with 1 player.")
                    .defineInRange("basePerDay", 2, 0, 20);
            perExtraPlayer = b.comment("Extra appearances for each additional online player.")
                    .defineInRange("perExtraPlayer", 2, 0, 20);
            slotChance = b.comment("Chance that each possible appearance actually happens (0-1).")
                    .defineInRange("slotChance", 0.75, 0.0, 1.0);
            nightWeight = b.comment("Night weight when rolling the time (0-1). 0.85 = 85% of appearances at night.")
                    .defineInRange("nightWeight", 0.85, 0.0, 1.0);
            escapeSeconds = b.comment("Seconds in a row out of reach for the player to escape.")
                    .defineInRange("escapeSeconds", 60, 5, 600);
            escapeBonusAppearances = b.comment("Extra appearances that same day when the player escapes.")
                    .defineInRange("escapeBonusAppearances", 1, 0, 10);
            maxGrudge = b.comment("Revenge cap. Each time a player survives a hunt " +
                            "(too protected or escaped) its grudge grows by 1, up to this value; a kill resets it. " +
                            "Each level: +1 appearance per day aimed at that player, " +
                            "shorter minimum gap and higher hunt chance. 0 disables revenge.")
                    .defineInRange("maxGrudge", 4, 0, 10);
            frenzyGrudge = b.comment("Grudge level at which it comes in a frenzy: always a hunt, faster, and it " +
                            "smashes any block in its way straight to that player (unbreakable blocks excepted; " +
                            "needs mobGriefing). 0 disables it.")
                    .defineInRange("frenzyGrudge", 2, 0, 10);
            targetCreative = b.comment("Natural appearances can pick players in creative mode.")
                    .define("targetCreative", false);
            // The validator only checks that each element is a String. Ids are not checked against
            // real dimensions here, and an empty list is accepted.
            dimensions = b.comment("Dimensions where it can appear naturally.")
                    .defineListAllowEmpty("dimensions", List.of("minecraft:overworld"), o -> o instanceof String);
            // These two entries carry no description, and each is checked only against its own
            // range.
            watchMinDistance = b.defineInRange("watchMinDistance", 30, 8, 128);
            watchMaxDistance = b.defineInRange("watchMaxDistance", 55, 10, 160);
            maxSpawnLight = b.comment("Maximum light level where it appears.")
                    .defineInRange("maxSpawnLight", 7, 0, 15);
            huntChance = b.comment("Chance of an appearance being a HUNT (appears behind you and chases right away). Never on a player's first appearance.")
                    .defineInRange("huntChance", 0.30, 0.0, 1.0);
            minGapMinutes = b.comment("Minimum real minutes between the end of one appearance and the start of the next.")
                    .defineInRange("minGapMinutes", 5, 0, 120);
            firstDayGrace = b.comment("No natural appearances on the first day of the world.")
                    .define("firstDayGrace", true);
            maxLuresPerEncounter = b.comment("Maximum whistles/grunts to lure you, per appearance.")
                    .defineInRange("maxLuresPerEncounter", 2, 0, 10);
            // pop returns to the top level, so combat opens as a sibling section rather than
            // inside appearances.
            b.pop();

            b.push("combat");
            attackEnabled = b.comment("If false, the Hollowwatch never attacks (only scares).")
                    .define("attackEnabled", true);
            clawDamagePercent = b.comment("Damage of each strike as a fraction of the player's max health.")
                    .defineInRange("clawDamagePercent", 0.5, 0.05, 1.0);
            ignoreArmor = b.define("ignoreArmor", true);
            totemCancelsExecution = b.define("totemCancelsExecution", false);
            // Here and in the next two lines the field name differs from the stored key (health,
            // huntSpeed, stalkSpeed). Config files and lookups by path use the key string, so
            // renaming a field is harmless, but renaming a key leaves values already saved under
            // the old key unread.
            maxHealth = b.comment("Hollowwatch health.").defineInRange("health", 50.0, 10.0, 2048.0);
            chaseSpeed = b.comment("Speed multiplier during the chase.").defineInRange("huntSpeed", 2.1, 0.5, 4.0);
            approachSpeed = b.defineInRange("stalkSpeed", 0.6, 0.1, 2.0);
            damageTaken = b.comment("Multiplier of the damage the Hollowwatch takes (after armour 12 / toughness 6).")
                    .defineInRange("damageTaken", 0.55, 0.05, 2.0);
            maxHitDamage = b.comment("Maximum damage a single hit can deal to it.")
                    .defineInRange("maxHitDamage", 10.0, 1.0, 100.0);
            enrageAt = b.comment("Health fraction below which it becomes enraged (it does not flee: it gets faster and stronger).")
                    .defineInRange("enrageAt", 0.35, 0.0, 1.0);
            enragedSpeed = b.comment("Speed multiplier when enraged.").defineInRange("enragedSpeed", 1.35, 1.0, 3.0);
            enragedDamage = b.comment("Strike damage multiplier when enraged.").defineInRange("enragedDamage", 1.5, 1.0, 4.0);
            enragedDamageTaken = b.comment("Damage taken multiplier when enraged (and the per-hit cap drops to 60%).")
                    .defineInRange("enragedDamageTaken", 0.4, 0.05, 2.0);
            b.pop();

            b.push("destruction");
            // The default is false, and in that case BlockRules.griefingAllowed returns true
            // without consulting the mobGriefing gamerule.
            respectMobGriefing = b.comment("Respect the mobGriefing gamerule.").define("respectMobGriefing", false);
            maxBreakHardness = b.comment("Maximum hardness of blocks it breaks when breaking in (stone = 1.5, planks = 2, obsidian = 50).")
                    .defineInRange("maxBreakHardness", 3.0, 0.0, 100.0);
            // BlockRules reads entries starting with # as block tag ids and all other entries as
            // single block ids. An entry that fails to parse as a resource location matches
            // nothing.
            alwaysBreakable = b.comment("Blocks/tags it always breaks (e.g. #minecraft:leaves).")
                    .defineListAllowEmpty("alwaysBreakable",
                            List.of("#minecraft:leaves", "#minecraft:logs", "#forge:glass", "#forge:glass_panes",
                                    "#minecraft:doors", "#minecraft:trapdoors", "#minecraft:fence_gates", "#minecraft:wool"),
                            o -> o instanceof String);
            // Both break checks in BlockRules test this list first, so an entry here overrides
            // alwaysBreakable and the maxBreakHardness limit.
            neverBreakable = b.defineListAllowEmpty("neverBreakable",
                    List.of("minecraft:bedrock", "minecraft:obsidian", "minecraft:crying_obsidian",
                            "minecraft:reinforced_deepslate", "minecraft:end_portal_frame", "minecraft:barrier"),
                    o -> o instanceof String);
            b.pop();
        }

        /** Nº de apariciones posibles en un día según nº de jugadores. */
        public int maxAppearancesFor(int players) {
            // Zero or negative player counts give a cap of zero instead of a negative number.
            if (players <= 0) return 0;
            // With the defaults, 3 players give 2 + 2 * (3 - 1) = 6, and 1 player gives just
            // basePerDay. The ranges keep the result small: at most 20 + 20 * (players - 1).
            return basePerDay.get() + perExtraPlayer.get() * (players - 1);
        }
    }

    /** Ajustes del cliente (volumen, destellos, efectos de miedo). */
    public static final class Client {
        /**
         * These handles belong to CLIENT_SPEC only and have no entry in the common spec.
         */
        public final ForgeConfigSpec.DoubleValue screamVolume;
        public final ForgeConfigSpec.BooleanValue flashEnabled;
        public final ForgeConfigSpec.BooleanValue cameraShake;
        public final ForgeConfigSpec.BooleanValue fearEffects;
        public final ForgeConfigSpec.BooleanValue skipExecutionCutscene;
        public final ForgeConfigSpec.EnumValue<GoreLevel> goreLevel;
        public final ForgeConfigSpec.DoubleValue musicVolume;
        public final ForgeConfigSpec.BooleanValue distantEyeGlow;
        public final ForgeConfigSpec.BooleanValue contentWarningShown;
        public final ForgeConfigSpec.BooleanValue chaseStinger;

        Client(ForgeConfigSpec.Builder b) {
            // Every client entry sits under this single client section, which the pop at the end
            // of the constructor closes.
            b.comment("Hollowwatch by Duskmere Works - client options").push("client");
            screamVolume = b.comment("Volume of the loudest sounds: the death hit and the execution scene (0-1).")
                    .defineInRange("screamVolume", 1.0, 0.0, 1.0);
            flashEnabled = b.comment("Flashing red light on the death screen (turn off if you are sensitive to flashes).")
                    .define("flashEnabled", true);
            cameraShake = b.define("cameraShake", true);
            fearEffects = b.comment("Vignette, heartbeat, breathing and fake footsteps.").define("fearEffects", true);
            skipExecutionCutscene = b.comment("Skips the 8 s execution scene (goes straight to the death screen).")
                    .define("skipExecutionCutscene", false);
            // defineEnum stores the constant by name, with IMPLIED as the default.
            goreLevel = b.comment("IMPLIED = cut to black at the bite. FULL = adds blood.")
                    .defineEnum("goreLevel", GoreLevel.IMPLIED);
            musicVolume = b.defineInRange("musicVolume", 1.0, 0.0, 1.0);
            distantEyeGlow = b.comment("Extra eye glow so they are visible from very far away.")
                    .define("distantEyeGlow", true);
            contentWarningShown = b.define("contentWarningShown", false);
            chaseStinger = b.comment("Orchestral hit when the chase starts (off: its screech is the signal).")
                    .define("chaseStinger", false);
            b.pop();
        }
    }
}
