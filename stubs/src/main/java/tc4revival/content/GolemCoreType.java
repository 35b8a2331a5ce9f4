// Stand-in for the host mod's golem cores (saved by ordinal); whether a core's golem keeps item samples.
package tc4revival.content;

public enum GolemCoreType {
    EMPTY(true), GUARD(false), LIQUID(true);

    public final boolean hasInventory;

    GolemCoreType(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }
}
