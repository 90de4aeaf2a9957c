/*
 * Holds clip metadata as parallel arrays: position i of LENGTH, TRANSITION, LOOP and REF_SPEED
 * describes the clip named NAMES[i]. All five arrays must keep the same order and length,
 * currently 36 entries each. index converts a clip name into that position, so any property can be
 * looked up by name.
 */
package com.solvozo.hollowwatch.entity;

/** Metadatos de los clips de animación, indexados por nombre. */
public final class AnimData {
    private AnimData() {}

    /**
     * The inline comments give each clip's index. Inserting a name shifts every later index, so
     * each numeric array must gain an entry at the same place.
     */
    public static final String[] NAMES = {
            "idle", "watch", "stare", "freeze", "peek",                                        // 0-4
            "walk", "run", "crawl", "crouch_walk", "crouch_idle",                              // 5-9
            "search", "wall_idle", "wall_crawl", "ceiling_idle", "ceiling_crawl",              // 10-14
            "ceiling_drop", "tunnel_idle", "tunnel_crawl", "prone_enter", "prone_exit",        // 15-19
            "window_vault", "head_twist", "lunge", "screech", "whistle", "growl",              // 20-25
            "flee", "attack", "crawl_swipe", "attack_grab", "squeeze_in",                      // 26-30
            "break_block",                                                                      // 31
            "spawn", "burrow", "death",                                                         // 32-34
            "execute",                                                                           // 35
    };

    // Duración, transición y modo de bucle de cada clip, en el orden de NAMES.
    public static final int[] LENGTH = {80, 120, 120, 40, 80,  40, 13, 16, 28, 60,  64, 80, 20, 80, 20,
            32, 60, 26, 8, 8,  27, 52, 15, 22, 36, 40,  24, 20, 16, 16, 60, 16, 48, 40, 40,  157};
    /**
     * For example, index("execute") is 35, so that clip has LENGTH[35] = 157 and TRANSITION[35] =
     * 3.
     */
    public static final int[] TRANSITION = {6, 6, 8, 4, 6,  6, 5, 5, 6, 6,  6, 6, 5, 6, 5,
            0, 6, 6, 2, 2,  4, 4, 3, 3, 5, 4,  3, 3, 3, 2, 4, 4, 0, 4, 4,  3};
    public static final int[] LOOP = {1, 1, 1, 2, 1,  1, 1, 1, 1, 1,  1, 1, 1, 1, 1,
            0, 1, 1, 0, 0,  0, 0, 0, 0, 0, 0,  2, 0, 0, 0, 0, 0, 0, 2, 2,  2};
    // Velocidad de referencia de cada clip; 0 = sin desplazamiento horizontal.
    public static final float[] REF_SPEED = {0, 0, 0, 0, 0,  0.035f, 0.2604f, 0.1347f, 0.0504f, 0,  0, 0, 0.0833f, 0, 0.0833f,
            0, 0, 0.0681f, 0, 0,  0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 0, 0, 0, 0, 0,  0};

    /**
     * A linear, case-sensitive scan. It returns -1 for an unknown or null name, so callers must
     * check the result before using it as an array index.
     */
    public static int index(String name) {
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(name)) return i;
        return -1;
    }
}
