/*
 * Registers the /hollowwatch command tree and implements each subcommand as a static handler that
 * returns a Brigadier result count: 1 on success, 0 through fail, or the number removed for kill.
 * Most handlers find their target with nearest(), which picks the closest Hollowwatch to the
 * command source, and then call into that entity. New entities go through
 * HollowwatchScheduler.spawnAt, at a spot chosen by SpawnFinder or at one built just in front of a
 * player by spawnNear. All chat feedback passes through ok and fail, so every message carries the
 * same prefix.
 */
package com.solvozo.hollowwatch.command;

import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.Attachment;
import com.solvozo.hollowwatch.entity.EncounterMode;
import com.solvozo.hollowwatch.entity.EndReason;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.solvozo.hollowwatch.entity.HollowwatchState;
import com.solvozo.hollowwatch.entity.SpawnFinder;
import com.solvozo.hollowwatch.network.HwNetwork;
import com.solvozo.hollowwatch.registry.ModSounds;
import com.solvozo.hollowwatch.world.HollowwatchScheduler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * /hollowwatch — admin utilities for testing. Level 2 required. Subcommands that
 * act on an entity use the nearest Hollowwatch within 256 blocks of the sender.
 */
public final class HwCommand {

    /**
     * Private so the class cannot be instantiated; it holds only static members.
     */
    private HwCommand() {}

    /**
     * Suggests every state's id, but setState resolves the typed word by upper-casing it and
     * matching the enum constant name, not the id.
     */
    private static final SuggestionProvider<CommandSourceStack> STATES =
            (c, b) -> SharedSuggestionProvider.m_82981_(
                    Arrays.stream(HollowwatchState.values()).map(HollowwatchState::id), b);

    /**
     * These are only suggestions: the argument is a free word, and anim passes whatever is typed
     * straight to playAction.
     */
    private static final SuggestionProvider<CommandSourceStack> ANIMS =
            (c, b) -> SharedSuggestionProvider.m_82970_(java.util.List.of(HollowwatchEntity.TRIGGERABLE), b);

    /**
     * In spawn, any word other than ceiling, wall or floor (in any case) falls through to the auto
     * branch.
     */
    private static final SuggestionProvider<CommandSourceStack> SURFACES =
            (c, b) -> SharedSuggestionProvider.m_82970_(
                    java.util.List.of("auto", "floor", "ceiling", "wall"), b);

    /**
     * spawn treats only "hunt" (in any case) as HUNT; every other word becomes STALK.
     */
    private static final SuggestionProvider<CommandSourceStack> MODES =
            (c, b) -> SharedSuggestionProvider.m_82970_(
                    java.util.List.of("stalk", "hunt"), b);

    /**
     * The spawn branch nests distance, then surface, then mode, so each optional argument can only
     * follow the one before it; omitted values arrive as -1, "auto" and "stalk". The
     * execute_preview branch always targets the sender, and "config" and "config reload" run the
     * same handler.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.m_82127_("hollowwatch").requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("spawn")
                .executes(c -> spawn(c, -1, "auto", "stalk"))
                .then(Commands.m_82127_("hunt").executes(c -> spawn(c, -1, "auto", "hunt")))
                .then(Commands.m_82129_("distance", IntegerArgumentType.integer(3, 120))
                    .executes(c -> spawn(c, IntegerArgumentType.getInteger(c, "distance"), "auto", "stalk"))
                    .then(Commands.m_82129_("surface", StringArgumentType.word()).suggests(SURFACES)
                        .executes(c -> spawn(c, IntegerArgumentType.getInteger(c, "distance"),
                                StringArgumentType.getString(c, "surface"), "stalk"))
                        .then(Commands.m_82129_("mode", StringArgumentType.word()).suggests(MODES)
                            .executes(c -> spawn(c, IntegerArgumentType.getInteger(c, "distance"),
                                    StringArgumentType.getString(c, "surface"),
                                    StringArgumentType.getString(c, "mode")))))))
            .then(Commands.m_82127_("state")
                .then(Commands.m_82129_("state", StringArgumentType.word()).suggests(STATES)
                    .executes(ctx -> setState(ctx))))
            .then(Commands.m_82127_("anim")
                .then(Commands.m_82129_("name", StringArgumentType.word()).suggests(ANIMS)
                    .executes(HwCommand::anim)))
            .then(Commands.m_82127_("debug")
                .then(Commands.m_82127_("on").executes(c -> debug(c, true)))
                .then(Commands.m_82127_("off").executes(c -> debug(c, false))))
            .then(Commands.m_82127_("freeze_ai").executes(HwCommand::freezeAi))
            .then(Commands.m_82127_("kill").executes(HwCommand::killAll))
            .then(Commands.m_82127_("deathscreen")
                .executes(c -> deathscreen(c, c.getSource().m_81375_()))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(c -> deathscreen(c, EntityArgument.m_91474_(c, "player")))))
            .then(Commands.m_82127_("fear")
                .then(Commands.m_82127_("off").executes(c -> fear(c, -1)))
                .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0, 100))
                    .executes(c -> fear(c, FloatArgumentType.getFloat(c, "value")))))
            .then(Commands.m_82127_("whistle").executes(c -> sound(c, "whistle")))
            .then(Commands.m_82127_("growl").executes(c -> sound(c, "growl")))
            .then(Commands.m_82127_("chase").executes(HwCommand::chase))
            .then(Commands.m_82127_("hit")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(HwCommand::hit)))
            .then(Commands.m_82127_("execute")
                .executes(c -> execute(c, c.getSource().m_81375_(), false))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(c -> execute(c, EntityArgument.m_91474_(c, "player"), false))))
            .then(Commands.m_82127_("execute_preview")
                .executes(c -> execute(c, c.getSource().m_81375_(), true)))
            .then(Commands.m_82127_("schedule")
                .executes(HwCommand::schedule)
                .then(Commands.m_82127_("reroll").executes(HwCommand::reroll))
                .then(Commands.m_82127_("force").executes(HwCommand::force)))
            .then(Commands.m_82127_("config")
                .executes(HwCommand::config)
                .then(Commands.m_82127_("reload").executes(HwCommand::config))));
    }

    // ---------------------------------------------------------------- helpers

    private static void ok(CommandContext<CommandSourceStack> c, String msg) {
        // Feedback is built lazily through a supplier, with the prefix in dark red and the message
        // appended in gray.
        c.getSource().m_288197_(() -> Component.m_237113_("[Hollowwatch] ")
                .m_130940_(ChatFormatting.DARK_RED).m_7220_(
                        Component.m_237113_(msg).m_130940_(ChatFormatting.GRAY)), false);
    }

    /**
     * Returns 0 so handlers can end with "return fail(...)" and report failure as the command
     * result.
     */
    private static int fail(CommandContext<CommandSourceStack> c, String msg) {
        c.getSource().m_81352_(Component.m_237113_("[Hollowwatch] " + msg));
        return 0;
    }

    /**
     * Searches a zero-size box at the source position grown by 256 on every axis, so it is a cube
     * and its corners lie farther than 256 in a straight line. Squared distances are compared, so
     * no square root is taken; on a tie the first entity found wins. Returns null when the box
     * holds none.
     */
    @Nullable
    private static HollowwatchEntity nearest(CommandContext<CommandSourceStack> c) {
        ServerLevel level = c.getSource().m_81372_();
        Vec3 at = c.getSource().m_81371_();
        List<HollowwatchEntity> list = level.m_45976_(HollowwatchEntity.class,
                new AABB(at, at).m_82400_(256));
        HollowwatchEntity best = null;
        double bd = Double.MAX_VALUE;
        for (HollowwatchEntity d : list) {
            double dd = d.m_20238_(at);
            if (dd < bd) {
                bd = dd;
                best = d;
            }
        }
        return best;
    }

    // --------------------------------------------------------------- commands

    private static int spawn(CommandContext<CommandSourceStack> c, int distance, String surface, String modeName)
            throws CommandSyntaxException {
        var mode = modeName.equalsIgnoreCase("hunt") ? EncounterMode.HUNT : EncounterMode.STALK;
        ServerPlayer p = c.getSource().m_81375_();
        ServerLevel level = p.m_284548_();
        RandomSource r = level.m_213780_();
        // With an explicit distance the search band is distance ±3, with the lower end clamped at
        // 2: distance 4 gives 2 to 7, and distance 20 gives 17 to 23. Without one (-1), the
        // configured watch distances are used.
        double min = distance > 0 ? Math.max(2, distance - 3) : HwConfig.COMMON.watchMinDistance.get();
        double max = distance > 0 ? distance + 3 : HwConfig.COMMON.watchMaxDistance.get();
        SpawnFinder.Spot spot;
        switch (surface.toLowerCase(java.util.Locale.ROOT)) {
            // Ceiling and wall use their own default bands (3 to 12 and 4 to 16) instead of the
            // config values when no distance is given.
            case "ceiling" -> spot = SpawnFinder.ceiling(level, p, r,
                    distance > 0 ? min : 3, distance > 0 ? max : 12);
            case "wall" -> spot = SpawnFinder.wall(level, p, r,
                    distance > 0 ? min : 4, distance > 0 ? max : 16);
            case "floor" -> spot = SpawnFinder.floor(level, p, r, min, max);
            // For auto in hunt mode, a given distance uses the floor search with two extra true
            // flags, otherwise SpawnFinder.hunt; in stalk mode it is a floor search in the band,
            // otherwise SpawnFinder.auto.
            default -> spot = mode == EncounterMode.HUNT
                    ? (distance > 0 ? SpawnFinder.floor(level, p, r, min, max, true, true)
                       : SpawnFinder.hunt(level, p, r))
                    : (distance > 0 ? SpawnFinder.floor(level, p, r, min, max)
                       : SpawnFinder.auto(level, p, r));
        }
        if (spot == null) {
            // Fallback: nothing "dark" found — place it a few blocks ahead.
            Vec3 look = p.m_20252_(1.0F).m_82542_(1, 0, 1).m_82541_().m_82490_(distance > 0 ? distance : 8.0);
            Vec3 pos = p.m_20182_().m_82549_(look);
            // Adding 180 to the player's yaw turns the entity to face the player.
            spot = new SpawnFinder.Spot(pos, Attachment.FLOOR, p.m_146908_() + 180f);
            ok(c, "No dark spot found: appearing in front of you.");
        }
        // A null result from the scheduler is reported as a failure, not an exception.
        HollowwatchEntity d = HollowwatchScheduler.get(c.getSource().m_81377_())
                .spawnAt(p, spot, false, mode);
        if (d == null) return fail(c, "Could not create the Hollowwatch.");
        // The printed distance runs from the chosen spot to the player, and the attachment is read
        // back from the spawned entity.
        ok(c, String.format("Hollowwatch (%s, %s) at %.1f blocks.",
                mode.name().toLowerCase(java.util.Locale.ROOT),
                d.getAttachment().name().toLowerCase(java.util.Locale.ROOT),
                spot.pos().m_82554_(p.m_20182_())));
        return 1;
    }

    private static int setState(CommandContext<CommandSourceStack> c) {
        HollowwatchEntity d = nearest(c);
        if (d == null) return fail(c, "No Hollowwatch nearby.");
        String name = StringArgumentType.getString(c, "state").toUpperCase(java.util.Locale.ROOT);
        HollowwatchState s;
        try {
            s = HollowwatchState.valueOf(name);
        } catch (IllegalArgumentException e) {
            return fail(c, "Unknown state: " + name);
        }
        // CHASE and VANISH go through startChase and endEncounter rather than a plain state
        // change; every other state is set directly.
        if (s == HollowwatchState.CHASE) d.startChase();
        else if (s == HollowwatchState.VANISH) d.endEncounter(EndReason.COMMAND);
        else d.setState(s);
        ok(c, "State -> " + s.id());
        return 1;
    }

    private static int anim(CommandContext<CommandSourceStack> c) {
        HollowwatchEntity d = nearest(c);
        if (d == null) return fail(c, "No Hollowwatch nearby.");
        String name = StringArgumentType.getString(c, "name");
        d.playAction(name);
        ok(c, "Animacao: " + name);
        return 1;
    }

    private static int debug(CommandContext<CommandSourceStack> c, boolean on) throws CommandSyntaxException {
        // Debug is toggled per sender, keyed by the player's UUID in HwDebug.
        HwDebug.set(c.getSource().m_81375_().m_20148_(), on);
        ok(c, "Debug " + (on ? "on" : "off") + ".");
        return 1;
    }

    private static int freezeAi(CommandContext<CommandSourceStack> c) {
        HollowwatchEntity d = nearest(c);
        if (d == null) return fail(c, "No Hollowwatch nearby.");
        // Toggles the flag and then reads it back, so the message reflects the entity's actual
        // flag.
        d.setAiFrozen(!d.isAiFrozen());
        ok(c, "AI " + (d.isAiFrozen() ? "frozen" : "running") + ".");
        return 1;
    }

    private static int killAll(CommandContext<CommandSourceStack> c) {
        // Scans every loaded level, not only the sender's. Entities are gathered into a separate
        // list first, so every scan finishes before any encounter is ended.
        java.util.List<HollowwatchEntity> found = new java.util.ArrayList<>();
        for (ServerLevel l : c.getSource().m_81377_().m_129785_()) {
            for (net.minecraft.world.entity.Entity e : l.m_8583_()) {
                if (e instanceof HollowwatchEntity d) found.add(d);
            }
        }
        int n = 0;
        for (HollowwatchEntity d : found) {
            d.endEncounter(EndReason.COMMAND);
            n++;
        }
        ok(c, n + " Hollowwatch removed.");
        // Returns the count removed, so with no Hollowwatch the command result is 0.
        return n;
    }

    private static int deathscreen(CommandContext<CommandSourceStack> c, ServerPlayer target) {
        // Only sends a packet to the target player; it needs no entity nearby.
        HwNetwork.send(target, new HwNetwork.DeathPreview());
        ok(c, "Death screen (preview) sent to " + target.m_36316_().getName() + ".");
        return 1;
    }

    private static int fear(CommandContext<CommandSourceStack> c, float value) throws CommandSyntaxException {
        HwNetwork.send(c.getSource().m_81375_(),
                new HwNetwork.FearOverride(value, value < 0 ? 0 : 20 * 60));
        // The int cast truncates, so a value of 42.7 is reported as 42.
        ok(c, value < 0 ? "Forced fear off." : "Fear forced to " + (int) value + " for 60 s.");
        return 1;
    }

    private static int sound(CommandContext<CommandSourceStack> c, String what) {
        HollowwatchEntity d = nearest(c);
        if (d == null) return fail(c, "No Hollowwatch nearby.");
        // Triggers the animation with the same name, then plays the matching sound from the entity
        // at volume 3.0 and pitch 0.8.
        d.playAction(what);
        d.m_5496_(what.equals("whistle") ? ModSounds.WHISTLE.get() : ModSounds.GROWL.get(), 3.0f, 0.8f);
        ok(c, what);
        return 1;
    }

    private static int chase(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        HollowwatchEntity d = nearest(c);
        if (d == null) return fail(c, "No Hollowwatch nearby.");
        // The sender is made the target before the chase starts.
        d.setTargetPlayer(c.getSource().m_81375_());
        d.startChase();
        ok(c, "Chase started.");
        return 1;
    }

    private static int hit(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = EntityArgument.m_91474_(c, "player");
        // nearest is measured from the sender, but the fallback spawns 3 blocks in front of the
        // named player.
        HollowwatchEntity d = nearest(c);
        if (d == null) {
            // No watch around: bring one in front first.
            d = spawnNear(c, p, 3.0);
            if (d == null) return fail(c, "Could not create the Hollowwatch.");
        }
        d.setTargetPlayer(p);
        d.clawHit(p, false);
        ok(c, "Strike applied to " + p.m_36316_().getName() + ".");
        return 1;
    }

    private static int execute(CommandContext<CommandSourceStack> c, ServerPlayer p, boolean preview) {
        HollowwatchEntity d = nearest(c);
        // The nearest entity to the sender is reused only within 8 blocks of the victim; otherwise
        // it is ended and a fresh one is placed 1.6 blocks in front of the player.
        if (d == null || d.m_20270_(p) > 8) {
            if (d != null) d.endEncounter(EndReason.COMMAND);
            d = spawnNear(c, p, 1.6);
            if (d == null) return fail(c, "Could not create the Hollowwatch.");
        }
        d.startExecution(p, preview);
        ok(c, preview ? "Execution preview (8 s, no death)." : "Execution started.");
        return 1;
    }

    @Nullable
    private static HollowwatchEntity spawnNear(CommandContext<CommandSourceStack> c, ServerPlayer p, double dist) {
        // Uses the same horizontal look direction as the spawn fallback, with the yaw wrapped and
        // turned to face the player. It always uses FLOOR and calls the spawnAt overload without a
        // mode.
        Vec3 look = p.m_20252_(1.0F).m_82542_(1, 0, 1).m_82541_().m_82490_(dist);
        Vec3 pos = p.m_20182_().m_82549_(look);
        float yaw = net.minecraft.util.Mth.m_14177_(p.m_146908_() + 180f);
        return HollowwatchScheduler.get(c.getSource().m_81377_())
                .spawnAt(p, new SpawnFinder.Spot(pos, Attachment.FLOOR, yaw), false);
    }

    private static int schedule(CommandContext<CommandSourceStack> c) {
        var server = c.getSource().m_81377_();
        HollowwatchScheduler s = HollowwatchScheduler.get(server);
        int players = server.m_6846_().m_11309_();
        // floorMod keeps the time of day between 0 and 23999 even when the day time is negative.
        int tod = (int) Math.floorMod(server.m_129783_().m_46468_(), 24000L);
        ok(c, String.format("Day %d | time %d | players %d | limit %d (+bonus) | rolled %d | appeared %d",
                s.getDay(), tod, players, HwConfig.COMMON.maxAppearancesFor(players),
                s.getRolled(), s.getAppearedToday()));
        if (s.getSlots().isEmpty()) ok(c, "  (no appearances scheduled today)");
        for (HollowwatchScheduler.Slot slot : s.getSlots()) {
            // A slot with no target shows "aleatorio"; an online target shows their name; an
            // offline target shows the raw UUID.
            String who = slot.target == null ? "aleatorio"
                    : (server.m_6846_().m_11259_(slot.target) != null
                        ? server.m_6846_().m_11259_(slot.target).m_36316_().getName()
                        : String.valueOf(slot.target));
            ok(c, String.format("  %5d %s %s%s", slot.time,
                    slot.time >= 13000 && slot.time < 23000 ? "night" : "day  ",
                    slot.done ? "[done] " : "",
                    (slot.bonus ? "BONUS escape -> " : "-> ") + who));
        }
        HollowwatchEntity active = s.findActive(server);
        if (active != null) ok(c, "  Active: " + active.getState().id()
                + " at " + active.m_20183_().m_123344_());
        return 1;
    }

    private static int reroll(CommandContext<CommandSourceStack> c) {
        HollowwatchScheduler.get(c.getSource().m_81377_()).reroll(c.getSource().m_81377_());
        // After re-rolling, prints the new schedule through the same handler.
        return schedule(c);
    }

    private static int force(CommandContext<CommandSourceStack> c) {
        var server = c.getSource().m_81377_();
        // forceNext returning false means nothing is left to move, which is reported as a failure.
        if (!HollowwatchScheduler.get(server).forceNext(server)) return fail(c, "No appearances left today.");
        ok(c, "The next appearance has been moved to now.");
        return 1;
    }

    private static int config(CommandContext<CommandSourceStack> c) {
        HwConfig.Common cfg = HwConfig.COMMON;
        // Nothing is reloaded here; both "config" and "config reload" only print the current
        // values.
        ok(c, "The config reloads automatically when hollowwatch-common.toml is saved.");
        ok(c, String.format("basePerDay=%d perExtraPlayer=%d slotChance=%.2f nightWeight=%.2f escapeSeconds=%d",
                cfg.basePerDay.get(), cfg.perExtraPlayer.get(), cfg.slotChance.get(),
                cfg.nightWeight.get(), cfg.escapeSeconds.get()));
        ok(c, String.format("clawDamagePercent=%.2f ignoreArmor=%s attackEnabled=%s maxHealth=%.0f chaseSpeed=%.2f",
                cfg.clawDamagePercent.get(), cfg.ignoreArmor.get(), cfg.attackEnabled.get(),
                cfg.maxHealth.get(), cfg.chaseSpeed.get()));
        return 1;
    }
}
