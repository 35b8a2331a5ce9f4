// Stand-in for the host mod's EssentiaSource: a container that essentia can be drawn from.
package tc4revival.content;

import tc4revival.aspect.Aspect;

public interface EssentiaSource {
    /** Takes the amount of the aspect if it is all there; false takes nothing. */
    boolean takeFromContainer(Aspect aspect, int amount);

    int availableAmount(Aspect aspect);

    /** Sources that share one store answer the same identity and are listed once. */
    default Object availabilityIdentity() {
        return this;
    }
}
