/*
 * Plans and fires natural Hollowwatch appearances, keeping the plan as SavedData on the overworld
 * so all dimensions share one schedule. ServerEvents calls tick every 20 server ticks. tick resets
 * state on a new overworld day, rolls random and grudge-driven time slots, and makes at most one
 * spawn attempt per call through trySpawn, spawnAt and HollowwatchEntity.spawnFor. onEncounterEnd
 * feeds results back: it clears the active encounter, starts the cooldown, counts encounters,
 * adjusts grudges and may queue bonus slots. Every change is flagged so it is saved.
 */
package com.solvozo.hollowwatch.world;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.EncounterMode;
import com.solvozo.hollowwatch.entity.EndReason;
import com.solvozo.hollowwatch.entity.HollowwatchEntity;
import com.solvozo.hollowwatch.entity.SpawnFinder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public final class HollowwatchScheduler extends SavedData {

    private static final String NAME = "hollowwatch_scheduler";

    /**
     * Times are ticks on the overworld day clock: a day is 24000 ticks, and the night window used
     * by pickTime runs from 13000 up to but not including 23000.
     */
    private static final int DAY = 24000;
    private static final int NIGHT_START = 13000;
    private static final int NIGHT_END = 23000;

    /**
     * One planned appearance at a tick of the day. target pins a player when set. bonus marks
     * slots from grudges or escapes, which reroll keeps. tries counts failed spawn attempts,
     * capped at 8 in tick.
     */
    public static final class Slot {
        public int time;
        @Nullable public UUID target;
        public boolean bonus;
        public boolean done;
        public int tries;

        Slot(int time, @Nullable UUID target, boolean bonus) {
            this.time = time;
            this.target = target;
            this.bonus = bonus;
        }
    }

    /**
     * Long.MIN_VALUE means no day seen yet, so the first tick always runs newDay. lastEndTime uses
     * the same sentinel to mean no finished encounter, and save omits it in that case.
     */
    private long day = Long.MIN_VALUE;
    /**
     * Counts the random slot rolls already made today, so each roll happens once a day although
     * tick runs every 20 ticks. If more players join and max rises, the extra rolls happen later
     * the same day.
     */
    private int rolled;
    private int appearedToday;
    private final List<Slot> slots = new ArrayList<>();
    /**
     * The living creature's id and its target's id. Neither is saved, so after a reload no
     * encounter counts as active.
     */
    @Nullable private UUID activeHollowwatch;
    @Nullable private UUID activeTarget;
    private long lastEndTime = Long.MIN_VALUE;
    private final Map<UUID, Integer> encounters = new HashMap<>();
    private final Map<UUID, Integer> grudge = new HashMap<>();
    /**
     * Set by forceNext, this lets due slots ignore the cooldown and first-day grace, and it stays
     * set until a spawn succeeds. It is not saved either.
     */
    private boolean forceOnce;

    private final RandomSource random = RandomSource.m_216327_();
    private boolean revengeRolled;

    public static HollowwatchScheduler get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(HollowwatchScheduler::load, HollowwatchScheduler::new, NAME);
    }

    public void tick(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        long dayTime = overworld.m_46468_();
        // today is the overworld day index and tod the tick within it. floorDiv and floorMod keep
        // both right for a negative clock: dayTime -100 gives today -1 and tod 23900.
        long today = Math.floorDiv(dayTime, DAY);
        int tod = Math.floorMod(dayTime, DAY);

        if (today != day) {
            newDay(today);
        }

        // Drops the active encounter once its entity is no longer found alive in any level, so a
        // vanished creature does not hold back slots forever.
        if (activeHollowwatch != null && findActive(server) == null) {
            activeHollowwatch = null;
            activeTarget = null;
            m_77762_();
        }

        // With natural appearances off nothing is rolled or fired, though the day reset and the
        // active check above still run.
        if (!HwConfig.COMMON.naturalAppearances.get()) {
            return;
        }

        List<ServerPlayer> eligible = eligiblePlayers(server);

        int topGrudge = 0;
        for (ServerPlayer p : eligible) {
            topGrudge = Math.max(topGrudge, grudgeOf(p.m_20148_()));
        }
        // Cooldown after an encounter is minutes times 1200 ticks, divided by one plus the highest
        // grudge among eligible players. For example, 10 minutes with a top grudge of 2 gives
        // 12000 / 3 = 4000 ticks.
        long gap = (HwConfig.COMMON.minGapMinutes.get() * 1200L) / (1 + topGrudge);
        long now = overworld.m_46467_();
        boolean tooSoon = !forceOnce && lastEndTime != Long.MIN_VALUE && now - lastEndTime < gap;

        // Each roll keeps a slot with probability slotChance. A roll for which pickTime finds no
        // time left today is still used up.
        int max = HwConfig.COMMON.maxAppearancesFor(eligible.size());
        double chance = HwConfig.COMMON.slotChance.get();
        while (rolled < max) {
            rolled++;
            if (random.m_188500_() < chance) {
                int t = pickTime(tod);
                if (t >= 0) {
                    slots.add(new Slot(t, null, false));
                }
            }
            m_77762_();
        }

        // Once a day, each eligible player gets one slot targeted at them per grudge point.
        // Players who become eligible later that day get none.
        if (!revengeRolled) {
            revengeRolled = true;
            for (ServerPlayer p : eligible) {
                for (int i = 0; i < grudgeOf(p.m_20148_()); i++) {
                    int t = pickTime(tod);
                    if (t >= 0) {
                        slots.add(new Slot(t, p.m_20148_(), true));
                    }
                }
            }
            m_77762_();
        }

        // On day 0 with grace on, slots are still planned, but none fire unless forceNext was
        // used.
        if (today == 0 && HwConfig.COMMON.firstDayGrace.get() && !forceOnce) {
            return;
        }

        // Visits slots in list order, which is not sorted by time.
        for (Slot s : slots) {
            if (s.done || tod < s.time) {
                continue;
            }
            // While a creature is active or the cooldown holds, each due slot is pushed back 1200
            // ticks and dropped once it reaches the day end. This branch does not break, so all
            // due slots move together.
            if (activeHollowwatch != null || tooSoon) {
                s.time += 1200;
                if (s.time >= DAY) {
                    s.done = true;
                }
                m_77762_();
                continue;
            }

            // chooseTarget needs a non-empty list. With no eligible player the slot stays due and
            // is retried next tick.
            if (eligible.isEmpty()) {
                continue;
            }
            ServerPlayer target = chooseTarget(eligible, s.target);

            if (target != null && trySpawn(target, true) != null) {
                s.done = true;
                appearedToday++;
                forceOnce = false;
            } else {
                // A failed spawn retries 200 ticks later and is given up after 8 tries or at the
                // day end.
                if (++s.tries >= 8) {
                    s.done = true;
                } else {
                    s.time += 200;
                    if (s.time >= DAY) {
                        s.done = true;
                    }
                }
            }
            m_77762_();
            // Limits each tick to one spawn attempt, even when several slots are due.
            break;
        }
    }

    private void newDay(long today) {
        day = today;
        rolled = 0;
        revengeRolled = false;
        appearedToday = 0;
        slots.clear();
        m_77762_();
    }

    /**
     * Picks a time at least 200 ticks after tod: in the night window with probability nightWeight,
     * otherwise in the day window 1000 to 12499. If the chosen window has no room it falls back to
     * the other, and it returns -1 when neither has room. With tod 12400 and day chosen, lo
     * becomes 12600, which is past 12500, so it switches to night and returns 13000 plus up to
     * 9999.
     */
    private int pickTime(int tod) {
        boolean night = random.m_188500_() < HwConfig.COMMON.nightWeight.get();
        int[] w = night ? new int[]{NIGHT_START, NIGHT_END} : new int[]{1000, NIGHT_START - 500};
        int lo = Math.max(w[0], tod + 200);
        if (lo >= w[1]) {
            w = night ? new int[]{1000, NIGHT_START - 500} : new int[]{NIGHT_START, NIGHT_END};
            lo = Math.max(w[0], tod + 200);
            if (lo >= w[1]) {
                return -1;
            }
        }
        return lo + random.m_188503_(Math.max(1, w[1] - lo));
    }

    /**
     * Players a natural appearance may target: alive, not spectating, not in creative unless
     * targetCreative allows it, and in a dimension whose id string appears in the configured list.
     */
    private List<ServerPlayer> eligiblePlayers(MinecraftServer server) {
        List<String> dims = new ArrayList<>(HwConfig.COMMON.dimensions.get());
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (p.m_5833_() || !p.m_6084_()) {
                continue;
            }
            if (p.m_7500_() && !HwConfig.COMMON.targetCreative.get()) {
                continue;
            }
            if (!dims.contains(p.m_9236_().m_46472_().m_135782_().toString())) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    /**
     * Returns the preferred player when that player is eligible, otherwise a uniformly random one.
     */
    @Nullable
    private ServerPlayer chooseTarget(List<ServerPlayer> eligible, @Nullable UUID preferred) {
        if (preferred != null) {
            for (ServerPlayer p : eligible) {
                if (p.m_20148_().equals(preferred)) {
                    return p;
                }
            }
        }
        return eligible.get(random.m_188503_(eligible.size()));
    }

    /**
     * If no hunt spot exists it falls back to stalking with the auto finder. It returns null
     * without touching the schedule when no spot is found at all.
     */
    @Nullable
    public HollowwatchEntity trySpawn(ServerPlayer target, boolean natural) {
        ServerLevel level = target.m_284548_();
        EncounterMode mode = pickMode(target);
        SpawnFinder.Spot spot = mode == EncounterMode.HUNT
                ? SpawnFinder.hunt(level, target, random)
                : SpawnFinder.auto(level, target, random, true);
        if (spot == null && mode == EncounterMode.HUNT) {
            mode = EncounterMode.STALK;
            spot = SpawnFinder.auto(level, target, random, true);
        }
        if (spot == null) {
            return null;
        }
        return spawnAt(target, spot, natural, mode);
    }

    /**
     * A player's first encounter always stalks. Afterwards hunting has probability huntChance plus
     * 0.15 per grudge point, capped at 0.90, so huntChance 0.3 with grudge 2 gives 0.6.
     */
    public EncounterMode pickMode(ServerPlayer target) {
        int seen = encounters.getOrDefault(target.m_20148_(), 0);
        if (seen == 0) {
            return EncounterMode.STALK;
        }
        double hunt = Math.min(0.90, HwConfig.COMMON.huntChance.get() + 0.15 * grudgeOf(target.m_20148_()));
        return random.m_188500_() < hunt ? EncounterMode.HUNT : EncounterMode.STALK;
    }

    /**
     * Defaults the mode to stalking, though frenzy in the overload can still force a hunt.
     */
    @Nullable
    public HollowwatchEntity spawnAt(ServerPlayer target, SpawnFinder.Spot spot, boolean natural) {
        return spawnAt(target, spot, natural, EncounterMode.STALK);
    }

    /**
     * Frenzy applies only to natural spawns, when frenzyGrudge is positive and the target's grudge
     * reaches it. It forces HUNT, marks the creature and warns the target in red bold. Any
     * successful spawn becomes the active encounter, which postpones every slot until
     * onEncounterEnd or tick clears it.
     */
    @Nullable
    public HollowwatchEntity spawnAt(ServerPlayer target, SpawnFinder.Spot spot, boolean natural, EncounterMode mode) {
        int fg = HwConfig.COMMON.frenzyGrudge.get();
        boolean frenzy = natural && fg > 0 && grudgeOf(target.m_20148_()) >= fg;
        if (frenzy) {
            mode = EncounterMode.HUNT;
        }
        HollowwatchEntity hollowwatch = HollowwatchEntity.spawnFor(target.m_284548_(), target, spot, natural, mode);
        if (hollowwatch != null && frenzy) {
            hollowwatch.setFrenzy(true);
            target.m_213846_(Component.m_237115_("message.hollowwatch.warned")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        }
        if (hollowwatch != null) {
            activeHollowwatch = hollowwatch.m_20148_();
            activeTarget = target.m_20148_();
            m_77762_();
            Hollowwatch.LOGGER.debug("Hollowwatch ({}) appeared for {} at {}",
                    mode, target.m_36316_().getName(), spot.pos());
        }
        return hollowwatch;
    }

    /**
     * Searches every level for the recorded id and returns it only while it is a living
     * HollowwatchEntity.
     */
    @Nullable
    public HollowwatchEntity findActive(MinecraftServer server) {
        if (activeHollowwatch == null) {
            return null;
        }
        for (ServerLevel l : server.m_129785_()) {
            Entity e = l.m_8791_(activeHollowwatch);
            if (e instanceof HollowwatchEntity d && d.m_6084_()) {
                return d;
            }
        }
        return null;
    }

    public void onEncounterEnd(MinecraftServer server, HollowwatchEntity hollowwatch,
                               @Nullable UUID target, EndReason reason) {
        // Clears the active ids only when the ending creature is the recorded one, so a stale
        // creature cannot clear a newer encounter.
        if (activeHollowwatch != null && activeHollowwatch.equals(hollowwatch.m_20148_())) {
            activeHollowwatch = null;
            activeTarget = null;
        }
        // Endings other than COMMAND start the cooldown and count as an encounter, which later
        // lets pickMode choose HUNT.
        if (reason != EndReason.COMMAND) {
            lastEndTime = server.m_129783_().m_46467_();
            if (target != null) {
                encounters.merge(target, 1, Integer::sum);
            }
        }
        // KILL wipes the target's grudge, while PROTECTED and ESCAPE each add one.
        if (target != null) {
            if (reason == EndReason.KILL) {
                if (grudge.remove(target) != null) {
                    Hollowwatch.LOGGER.debug("Grudge reset for {}", target);
                }
            } else if (reason == EndReason.PROTECTED || reason == EndReason.ESCAPE) {
                addGrudge(target);
            }
        }
        // Slot i is queued at tod + 2400 + up to 3599 + i*1800. With tod 14000, slot 1 lands
        // between 18200 and 21799, and any slot past the day end is dropped.
        if ((reason == EndReason.ESCAPE || reason == EndReason.PROTECTED) && target != null) {
            int tod = Math.floorMod(server.m_129783_().m_46468_(), DAY);
            int bonus = HwConfig.COMMON.escapeBonusAppearances.get();
            for (int i = 0; i < bonus; i++) {
                int t = tod + 2400 + random.m_188503_(3600) + i * 1800;
                if (t < DAY) {
                    slots.add(new Slot(t, target, true));
                }
            }
        }
        m_77762_();
    }

    /**
     * A cap of 0 or less disables grudges, so nothing is stored.
     */
    public void addGrudge(UUID player) {
        int cap = HwConfig.COMMON.maxGrudge.get();
        if (cap > 0) {
            grudge.put(player, Math.min(cap, grudgeOf(player) + 1));
        }
        m_77762_();
    }

    /**
     * Clamps the stored value by the current cap, so lowering maxGrudge takes effect without
     * rewriting saved values.
     */
    public int grudgeOf(UUID player) {
        return Math.min(grudge.getOrDefault(player, 0), HwConfig.COMMON.maxGrudge.get());
    }

    /**
     * Discards the random slots, keeping bonus ones, and resets rolled so the immediate tick rolls
     * a fresh set. That same tick may also fire a due slot.
     */
    public void reroll(MinecraftServer server) {
        slots.removeIf(s -> !s.bonus);
        rolled = 0;
        m_77762_();
        tick(server);
    }

    /**
     * Moves the earliest pending slot to the current time of day and sets forceOnce, so the next
     * tick can fire despite the cooldown and grace, though an active creature still postpones it.
     * Returns false when no slot is pending.
     */
    public boolean forceNext(MinecraftServer server) {
        int tod = Math.floorMod(server.m_129783_().m_46468_(), DAY);
        return slots.stream().filter(s -> !s.done)
                .min(Comparator.comparingInt(s -> s.time))
                .map(s -> {
                    s.time = tod;
                    forceOnce = true;
                    m_77762_();
                    return true;
                }).orElse(false);
    }

    /**
     * Returns the live list, so callers that change it change the schedule.
     */
    public List<Slot> getSlots() { return slots; }
    public int getRolled() { return rolled; }
    public int getAppearedToday() { return appearedToday; }
    public long getDay() { return day; }
    public int getEncounters(UUID player) { return encounters.getOrDefault(player, 0); }
    @Nullable public UUID getActiveTarget() { return activeTarget; }

    /**
     * Map keys that are not valid UUID strings are skipped. lastEnd is read only when present, so
     * the no-encounter sentinel survives a reload.
     */
    public static HollowwatchScheduler load(CompoundTag tag) {
        HollowwatchScheduler s = new HollowwatchScheduler();
        s.day = tag.m_128454_("day");
        s.rolled = tag.m_128451_("rolled");
        s.appearedToday = tag.m_128451_("appeared");
        if (tag.m_128441_("lastEnd")) {
            s.lastEndTime = tag.m_128454_("lastEnd");
        }
        CompoundTag gr = tag.m_128469_("grudge");
        for (String k : gr.m_128431_()) {
            try {
                s.grudge.put(UUID.fromString(k), gr.m_128451_(k));
            } catch (IllegalArgumentException ignored) {
            }
        }
        s.revengeRolled = tag.m_128471_("revengeRolled");
        CompoundTag enc = tag.m_128469_("encounters");
        for (String k : enc.m_128431_()) {
            try {
                s.encounters.put(UUID.fromString(k), enc.m_128451_(k));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // 10 is the NBT compound tag type id
        ListTag list = tag.m_128437_("slots", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            // A target is read only if one was written, matching save, which omits it for
            // untargeted slots.
            Slot slot = new Slot(c.m_128451_("time"),
                    c.m_128403_("target") ? c.m_128342_("target") : null,
                    c.m_128471_("bonus"));
            slot.done = c.m_128471_("done");
            slot.tries = c.m_128451_("tries");
            s.slots.add(slot);
        }
        return s;
    }

    /**
     * Writes the keys load reads. Active ids and forceOnce are not written.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("day", day);
        tag.m_128405_("rolled", rolled);
        tag.m_128405_("appeared", appearedToday);
        if (lastEndTime != Long.MIN_VALUE) {
            tag.m_128356_("lastEnd", lastEndTime);
        }
        CompoundTag enc = new CompoundTag();
        encounters.forEach((k, v) -> enc.m_128405_(k.toString(), v));
        tag.m_128365_("encounters", enc);
        CompoundTag gr = new CompoundTag();
        grudge.forEach((k, v) -> gr.m_128405_(k.toString(), v));
        tag.m_128365_("grudge", gr);
        tag.m_128379_("revengeRolled", revengeRolled);
        ListTag list = new ListTag();
        for (Slot s : slots) {
            CompoundTag c = new CompoundTag();
            c.m_128405_("time", s.time);
            if (s.target != null) {
                c.m_128362_("target", s.target);
            }
            c.m_128379_("bonus", s.bonus);
            c.m_128379_("done", s.done);
            c.m_128405_("tries", s.tries);
            list.add(c);
        }
        tag.m_128365_("slots", list);
        return tag;
    }
}
