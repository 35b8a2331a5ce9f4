/*
 * Randomly rewrites a node held in a mutable State. mutate rolls each change on its own against
 * the same percentage chance, in a fixed order: type, modifier, each existing aspect, one catalog
 * aspect, then growth. Every roll consumes draws from the RandomSource, whether or not its change
 * is taken. Reordering the steps therefore changes what a given seed produces.
 */
package solvedor.node;

import java.util.List;

import net.minecraft.util.RandomSource;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;

/**
 * What the node manipulator's randomization does to a node: each change below happens with the given percentage
 * chance, rolled on its own.
 */
public final class NodeManipulations {
    private NodeManipulations() {
    }

    /** The node being changed; mutate writes the new node into it. */
    public static class State {
        /**
         * mutate reads the catalog but never replaces it, and never touches charge. base, type,
         * modifier and growing are the fields it rewrites.
         */
        public final AspectCatalog catalog;
        public AspectAmounts base, charge;
        public AuraNodeType type;
        public AuraNodeModifier modifier;
        public boolean growing;
        public final boolean additionalNodes;

        public State(AspectCatalog catalog, AspectAmounts base, AspectAmounts charge, AuraNodeType type, AuraNodeModifier modifier, boolean growing, boolean additionalNodes) {
            this.catalog = catalog;
            this.base = base;
            this.charge = charge;
            this.type = type;
            this.modifier = modifier;
            this.growing = growing;
            this.additionalNodes = additionalNodes;
        }
    }

    /**
     * A new type; a new modifier (or none); each aspect up or down by up to a fifth of it (an aspect brought to
     * nothing is gone); one aspect of the catalog gains 1 to 5; and, with additional nodes on, the node grows.
     */
    public static void mutate(State state, RandomSource random, int chance) {
        if (random.m_188503_(100) < chance) state.type = AuraNodeType.values()[random.m_188503_(AuraNodeType.values().length)];
        if (random.m_188503_(100) < chance) {
            // Draw 0 stands for no modifier and draw k for values()[k - 1], so the empty choice
            // and each modifier take one slot each.
            int pick = random.m_188503_(AuraNodeModifier.values().length + 1);
            state.modifier = pick == 0 ? null : AuraNodeModifier.values()[pick - 1];
        }
        for (Aspect aspect : state.base.aspects()) {
            if (random.m_188503_(100) >= chance) continue;
            // The +1 keeps step at least 1, so small amounts can still move. Amount 4 gives step 1
            // and a change of m_188503_(3) - 1. Amount 12 gives step 3, bound 7, minus 3.
            int step = state.base.amount(aspect) / 5 + 1;
            state.base.add(aspect, random.m_188503_(2 * step + 1) - step);
            // Removing at zero or below keeps base free of empty or negative amounts.
            if (state.base.amount(aspect) <= 0) state.base.remove(aspect);
        }
        if (random.m_188503_(100) < chance) {
            List<Aspect> all = state.catalog.all();
            // The aspect can be any in the catalog, so it may be one just removed above or one
            // base did not have.
            state.base.add(all.get(random.m_188503_(all.size())), 1 + random.m_188503_(5));
        }
        // Growth is only ever switched on here, never off, and only when additionalNodes is set.
        if (state.additionalNodes && random.m_188503_(100) < chance) state.growing = true;
    }
}
