// Stand-in for the host API's IEssentiaTransport: an add-on's essentia transport, which the host's pullers treat as
// one of its own EssentiaTransports.
package thaumcraft.api.aspects;

import net.minecraft.core.Direction;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaTransport;

public interface IEssentiaTransport extends EssentiaTransport {
    boolean canInput(Direction side);

    /** The aspect this side draws, or null for any. */
    Aspect suctionType(Direction side);

    /** Puts up to amount of aspect in through side; returns the amount accepted. */
    int addEssentia(Aspect aspect, int amount, Direction side);
}
