// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Goals by priority: a running goal ticks while it may continue; an idle one starts when it can be used. */
public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { // addGoal
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void m_25373_() { // tick
        for (Wrapped w : new ArrayList<>(goals)) {
            if (w.running && !w.goal.m_8045_()) {
                w.running = false;
                w.goal.m_8041_();
            } else if (!w.running && w.goal.m_8036_()) {
                w.running = true;
                w.goal.m_8056_();
            }
        }
        for (Wrapped w : goals) {
            if (w.running) w.goal.m_8037_();
        }
    }

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
