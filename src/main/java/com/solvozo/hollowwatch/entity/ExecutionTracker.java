/*
 * Tracks execution victims by UUID in one static concurrent map shared across threads; hold and
 * devour overwrite any earlier phase, while release and clear remove entries.
 */
package com.solvozo.hollowwatch.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Victims of an execution in progress, by phase. */
public final class ExecutionTracker {
    private ExecutionTracker() {}

    public enum Phase { HELD, DEVOURING }

    private static final Map<UUID, Phase> VICTIMS = new ConcurrentHashMap<>();

    public static void hold(UUID id) { VICTIMS.put(id, Phase.HELD); }
    public static void devour(UUID id) { VICTIMS.put(id, Phase.DEVOURING); }
    public static void release(UUID id) { VICTIMS.remove(id); }

    /**
     * An untracked id yields null from get, so this returns false.
     */
    public static boolean isHeld(UUID id) { return VICTIMS.get(id) == Phase.HELD; }
    public static boolean isVictim(UUID id) { return VICTIMS.containsKey(id); }

    public static void clear() { VICTIMS.clear(); }
}
