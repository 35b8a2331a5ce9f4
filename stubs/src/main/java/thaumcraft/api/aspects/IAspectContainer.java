// Stand-in for Thaumcraft's API IAspectContainer: a block entity holding aspects, drawn from as an essentia source.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaSource;

public interface IAspectContainer extends EssentiaSource {
    AspectList getAspects();

    void setAspects(AspectList aspects);

    boolean accepts(Aspect aspect);

    boolean contains(Aspect aspect, int amount);

    /** Adds through setAspects, which keeps what fits; returns the part left over. */
    default int addToContainer(Aspect aspect, int amount) {
        if (amount <= 0 || !accepts(aspect)) return amount;
        int before = availableAmount(aspect);
        setAspects(AspectList.from(getAspects().unwrap().copy().add(aspect, amount)));
        return amount - (availableAmount(aspect) - before);
    }
}
