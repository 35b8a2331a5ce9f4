// Stand-in for Minecraft's GoalSelector: each tick running goals that may not continue stop, then goals start by
// priority when their flags are free or held by a lower (greater number) interruptible goal; running goals tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Wrapped> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    /** Stops and drops the goals the filter picks. */
    public void removeAllGoals(Predicate<Goal> filter) {
        for (Wrapped wrapped : List.copyOf(goals)) {
            if (!filter.test(wrapped.goal)) continue;
            stop(wrapped);
            goals.remove(wrapped);
        }
    }

    public void m_25373_() {
        for (Wrapped wrapped : List.copyOf(goals)) {
            if (wrapped.running && !wrapped.goal.m_8045_()) stop(wrapped);
        }
        for (Wrapped wrapped : List.copyOf(goals)) {
            if (wrapped.running || !goals.contains(wrapped) || !free(wrapped) || !wrapped.goal.m_8036_()) continue;
            for (Wrapped other : goals) {
                if (other.running && other != wrapped && overlaps(other, wrapped)) stop(other);
            }
            wrapped.running = true;
            wrapped.goal.m_8056_();
        }
        // This stub ticks every running goal on each call whatever m_183429_ says, while in
        // Minecraft goals that don't ask for every tick run only every other tick.
        for (Wrapped wrapped : List.copyOf(goals)) {
            if (wrapped.running) wrapped.goal.m_8037_();
        }
    }

    private boolean free(Wrapped candidate) {
        for (Wrapped other : goals) {
            if (other.running && overlaps(other, candidate)
                && (other.priority <= candidate.priority || !other.goal.m_6767_())) return false;
        }
        return true;
    }

    private static boolean overlaps(Wrapped a, Wrapped b) {
        return a.goal.m_7684_().stream().anyMatch(b.goal.m_7684_()::contains);
    }

    private static void stop(Wrapped wrapped) {
        if (!wrapped.running) return;
        wrapped.running = false;
        wrapped.goal.m_8041_();
    }
}
