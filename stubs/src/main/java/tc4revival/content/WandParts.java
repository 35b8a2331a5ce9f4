// Stand-in for the host mod's WandParts: the wand rods (vis capacity, staff or not, texture, glowing, runes) and caps
// (vis cost, texture).
package tc4revival.content;

public class WandParts {
    public enum Rod {
        GREATWOOD(50, false, "greatwood", false), SILVERWOOD_STAFF(250, true, "silverwood", false), PRIMAL_STAFF(250, true, "primal", true);

        /** Whole vis of each primal the rod holds. */
        public final int capacity;
        public final boolean staff;
        private final String texture;
        /** The primal staff glows and bears runes. */
        private final boolean primal;

        Rod(int capacity, boolean staff, String texture, boolean primal) {
            this.capacity = capacity;
            this.staff = staff;
            this.texture = texture;
            this.primal = primal;
        }

        public String texture() {
            return "thaumcraft:textures/models/wand_rod_" + texture + ".png";
        }

        public boolean glowing() {
            return primal;
        }

        public boolean runes() {
            return primal;
        }
    }

    public enum Cap {
        GOLD(1.0f), VOID(0.8f);

        /** What one vis drawn through the cap costs the wand. */
        public final float cost;

        Cap(float cost) {
            this.cost = cost;
        }

        public String texture() {
            return "thaumcraft:textures/models/wand_cap_" + name().toLowerCase() + ".png";
        }

        /** The cost of the aspect; the stand-in's caps cost the same for every aspect. */
        public float cost(String aspect) {
            return cost;
        }
    }
}
