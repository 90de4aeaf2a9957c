package com.solvozo.hollowwatch.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Client-side tasks delayed by a number of client ticks. ClientEvents advances it once per client
 * tick and clears it on logout; tasks that are due on the same tick run in the order given.
 */
public final class ClientScheduler {
    private ClientScheduler() {
    }

    private static final class Task {
        int ticksLeft;
        final Runnable run;

        Task(int ticksLeft, Runnable run) {
            this.ticksLeft = ticksLeft;
            this.run = run;
        }
    }

    private static final List<Task> TASKS = new ArrayList<>();

    public static void later(int delayTicks, Runnable task) {
        TASKS.add(new Task(delayTicks, task));
    }

    public static void tick() {
        // Due tasks are taken out first, so a task that schedules another doesn't disturb the walk.
        List<Runnable> due = new ArrayList<>();
        for (Iterator<Task> it = TASKS.iterator(); it.hasNext(); ) {
            Task t = it.next();
            if (--t.ticksLeft < 0) {
                due.add(t.run);
                it.remove();
            }
        }
        due.forEach(Runnable::run);
    }

    public static void clear() {
        TASKS.clear();
    }
}
