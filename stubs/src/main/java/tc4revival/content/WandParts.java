// Stand-in for the host mod's WandParts: the wand rods (vis capacity, staff or not) and caps (vis cost).
package tc4revival.content;

public class WandParts {
    public enum Rod {
        GREATWOOD(50, false), SILVERWOOD_STAFF(250, true), PRIMAL_STAFF(250, true);

        /** Whole vis of each primal the rod holds. */
        public final int capacity;
        public final boolean staff;

        Rod(int capacity, boolean staff) {
            this.capacity = capacity;
            this.staff = staff;
        }
    }

    public enum Cap {
        GOLD(1.0f), VOID(0.8f);

        /** What one vis drawn through the cap costs the wand. */
        public final float cost;

        Cap(float cost) {
            this.cost = cost;
        }

        /** The cost of the aspect; the stand-in's caps cost the same for every aspect. */
        public float cost(String aspect) {
            return cost;
        }
    }
}
