package com.solvozo.hollowwatch.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExecutionTrackerTest {
    private final UUID victim = UUID.randomUUID();

    @AfterEach
    void clear() {
        ExecutionTracker.clear();
    }

    @Test
    void heldVictimIsImmuneUntilTheBiteThenStaysAVictimUntilReleased() {
        ExecutionTracker.hold(victim);
        assertTrue(ExecutionTracker.isHeld(victim));
        assertTrue(ExecutionTracker.isVictim(victim));

        ExecutionTracker.devour(victim);
        assertFalse(ExecutionTracker.isHeld(victim), "the bite must be let through");
        assertTrue(ExecutionTracker.isVictim(victim), "the totem stays cancelled while devouring");

        ExecutionTracker.release(victim);
        assertFalse(ExecutionTracker.isVictim(victim));
    }

    @Test
    void clearDropsEveryVictim() {
        ExecutionTracker.hold(victim);
        ExecutionTracker.clear();
        assertFalse(ExecutionTracker.isVictim(victim));
    }
}
