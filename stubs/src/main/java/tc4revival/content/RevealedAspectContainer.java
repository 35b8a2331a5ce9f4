// Stand-in for the host mod's RevealedAspectContainer: a block entity whose aspects the goggles reveal.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

public interface RevealedAspectContainer {
    AspectAmounts revealedAspects();
}
