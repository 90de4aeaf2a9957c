// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Boolean game rules by name; only the rules the stand-in world honours. */
public class GameRules {
    /**
     * Only three boolean rules exist here, with Minecraft's defaults; Minecraft registers many
     * more rules, and some of them hold integers.
     */
    private static final Map<String, Key<BooleanValue>> KEYS = new LinkedHashMap<>();
    public static final Key<BooleanValue> f_46132_ = register("mobGriefing", true); // RULE_MOBGRIEFING
    public static final Key<BooleanValue> f_46140_ = register("doDaylightCycle", true); // RULE_DAYLIGHT
    public static final Key<BooleanValue> f_46133_ = register("keepInventory", false); // RULE_KEEPINVENTORY

    private final Map<Key<BooleanValue>, BooleanValue> values = new LinkedHashMap<>();

    public GameRules() {
        for (Key<BooleanValue> k : KEYS.values()) values.put(k, new BooleanValue(k.defaultValue));
    }

    private static Key<BooleanValue> register(String name, boolean defaultValue) {
        Key<BooleanValue> key = new Key<>(name, defaultValue);
        KEYS.put(name, key);
        return key;
    }

    public static Map<String, Key<BooleanValue>> keys() {
        return Collections.unmodifiableMap(KEYS);
    }

    public BooleanValue m_46170_(Key<BooleanValue> key) { // getRule
        return values.get(key);
    }

    public boolean m_46207_(Key<BooleanValue> key) { // getBoolean
        return values.get(key).m_46223_();
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean m_46223_() { // get
            return value;
        }

        /**
         * Only stores the value. Minecraft's BooleanValue.set also takes the server and runs the
         * rule's change callback.
         */
        public void set(boolean value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }
}
