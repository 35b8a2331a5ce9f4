// Stand-in for Thaumcraft's API IEssentiaTransport: the API's essentia transport, counted as the host's.
package thaumcraft.api.aspects;

import net.minecraft.core.Direction;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaTransport;

public interface IEssentiaTransport extends EssentiaTransport {
    /** The aspect this side asks for; null asks for any. */
    Aspect suctionType(Direction side);

    int minimumSuction();

    /** The aspect this side would hand out; null when it holds none. */
    Aspect essentiaType(Direction side);
}
