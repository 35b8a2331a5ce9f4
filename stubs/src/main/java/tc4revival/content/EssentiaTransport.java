// Stand-in for the host mod's EssentiaTransport: a block entity that passes essentia to its neighbours.
package tc4revival.content;

import net.minecraft.core.Direction;

import tc4revival.aspect.Aspect;

public interface EssentiaTransport {
    boolean connectable(Direction side);

    boolean canOutput(Direction side);

    /** How hard this side draws essentia; essentia flows from lower to higher suction. */
    int suction(Direction side);

    /** The least suction a neighbour needs to draw from this one. */
    int minimumSuction();

    /** How much essentia this side holds. */
    int essentiaAmount(Direction side);

    /** The aspect this side would give out, or null. */
    Aspect essentiaType(Direction side);

    /** Takes up to amount of aspect out through side; returns the amount taken. */
    int takeEssentia(Aspect aspect, int amount, Direction side);
}
