/*
 * Enumerates the behaviour states and maps them to ordinal ids and lowercase names; FLEE,
 * RELOCATING and VANISH count as neither hunting nor stalking.
 */
package com.solvozo.hollowwatch.entity;

import java.util.Locale;

public enum HollowwatchState {
    /**
     * Ids follow declaration order.
     */
    SPAWNING, WATCH, APPROACH,
    LURE, FLEE, RELOCATING, CHASE,
    SIEGE, BREACH, SQUEEZE, ATTACK, RETREAT, EXECUTE, CEILING_WATCH, WALL_WATCH, DROP, REVEAL, SEARCH, AMBUSH, SCREECH, VANISH;

    /**
     * Cached because values() builds a new array on each call.
     */
    private static final HollowwatchState[] VALUES = values();

    public static HollowwatchState byId(int id) {
        // Out-of-range ids such as -1 or 21 fall back to WATCH.
        return id >= 0 && id < VALUES.length
            ? VALUES[id]
            : WATCH;
    }

    public String id() {
        return name()
                .toLowerCase(Locale.ROOT);
    }

    /** States where it is actively hunting. */
    public boolean isHunting() {
        return switch (this) {
            case CHASE, SIEGE, BREACH, SQUEEZE, ATTACK, RETREAT, EXECUTE, DROP, REVEAL, SEARCH, AMBUSH, SCREECH -> true;
            default -> false;
        };
    }

    /** States where it is stalking. */
    public boolean isStalking() {
        return switch (this) {
            case WATCH, APPROACH, LURE, CEILING_WATCH, WALL_WATCH, SPAWNING -> true;
            default -> false;
        };
    }
}
