/*
 * Keeps the set of player UUIDs with debug on, in a concurrent key set that can be read and
 * changed from different threads without outside locking.
 */
package com.solvozo.hollowwatch.command;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Per-player debug toggle (/hollowwatch debug on|off). */
public final class HwDebug {

    private HwDebug() {}

    private static final Set<UUID> ON = ConcurrentHashMap.newKeySet();

    public static void set(UUID id, boolean on) {
        if (on) ON.add(id);
        else ON.remove(id);
    }

    public static boolean isOn(UUID id) {
        return ON.contains(id);
    }

    /**
     * True when at least one player has debug enabled.
     */
    public static boolean any() {
        return !ON.isEmpty();
    }
}
