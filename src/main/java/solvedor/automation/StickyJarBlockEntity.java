/*
 * Essentia jar tile that remembers which face it is stuck to (support) and pulls essentia in
 * through the opposite face. local maps world faces into an upright jar's frame, so inherited jar
 * logic can work unchanged; connectable and tick both use only the face opposite the support.
 * support is saved as a byte, and the item form is marked as sticky.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaTransport;

public class StickyJarBlockEntity extends EssentiaJarBlockEntity {
    protected Direction support = Direction.DOWN;
    protected int stickyTicks;

    public StickyJarBlockEntity(BlockPos pos, BlockState state) {
        this(Gadomancy.STICKY_BE.get(), pos, state);
    }

    protected StickyJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Direction support() { return support; }

    public void support(Direction side) { support = side; changed(); }

    @Override public boolean voidJar() { return m_58900_().m_61143_(StickyJarBlock.VOID); }

    /** Maps a world face to the face it would be on a jar standing on the ground. */
    public Direction local(Direction face) {
        if (face == null) return null;
        if (support == Direction.DOWN) return face;
        // Hanging from above only swaps up and down; horizontal faces keep their names.
        if (support == Direction.UP) return face.m_122434_() == Direction.Axis.Y ? face.m_122424_() : face;
        // For a wall jar, example support NORTH: clicking NORTH gives DOWN, SOUTH gives UP, world
        // UP gives NORTH, world DOWN gives SOUTH, and EAST and WEST stay as they are.
        if (face == Direction.UP) return Direction.NORTH;
        if (face == Direction.DOWN) return Direction.SOUTH;
        if (face == support) return Direction.DOWN;
        if (face == support.m_122424_()) return Direction.UP;
        return switch (support) {
            case NORTH -> face;
            case SOUTH -> face.m_122424_();
            // For EAST or WEST supports, the two faces left over are NORTH and SOUTH, mapped onto
            // WEST or EAST.
            case EAST -> face == Direction.NORTH ? Direction.WEST : Direction.EAST;
            case WEST -> face == Direction.SOUTH ? Direction.WEST : Direction.EAST;
            default -> face;
        };
    }

    /**
     * Only the face opposite the support connects, the same side tick() pulls from.
     */
    public boolean connectable(Direction side) { return side == support.m_122424_(); }

    @Override public ItemStack asItem() {
        ItemStack stack = super.asItem();
        stack.m_41784_().m_128379_("isStickyJar", true);
        return stack;
    }

    public void tick() {
        // Only on the server does each call count up; every fifth one proceeds (5, 10, ...), and a
        // full jar that does not void stops here.
        if (m_58904_() == null || m_58904_().f_46443_ || ++stickyTicks % 5 != 0 || (!voidJar() && amount() == capacity())) return;
        Direction input = support.m_122424_();
        BlockPos adjacent = f_58858_.m_121945_(input);
        // An unloaded neighbour is skipped.
        if (!m_58904_().m_46805_(adjacent)) return;
        if (!(m_58904_().m_7702_(adjacent) instanceof EssentiaTransport source)) return;
        if (!source.connectable(input.m_122424_()) || !source.canOutput(input.m_122424_())) return;

        // The filter wins, then the held aspect; an empty, unfiltered jar takes the source's type
        // only when its suction beats the source's and meets the source's minimum.
        Aspect wanted = filter() != null ? filter() : aspect();
        Direction face = input.m_122424_();
        if (wanted == null && source.essentiaAmount(face) > 0 && source.suction(face) < suction(input)
                && suction(input) >= source.minimumSuction()) wanted = source.essentiaType(face);
        // At most one unit is asked for per pass, and whatever takeEssentia returns is added.
        if (wanted != null && source.suction(face) < suction(input))
            addToContainer(wanted, source.takeEssentia(wanted, 1, face));
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Stored as the direction's index and read back by index on load.
        tag.m_128344_("GadSupport", (byte) support.m_122411_());
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without GadSupport reads as byte 0.
        support = Direction.m_122376_(tag.m_128445_("GadSupport"));
    }
}
