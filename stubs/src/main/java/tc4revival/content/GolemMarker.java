// Stand-in for the host mod's golem marker: a marked block face in a dimension, with a colour (-1: any).
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public record GolemMarker(BlockPos pos, ResourceLocation dimension, Direction face, byte color) {
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("pos", pos.m_121878_());
        tag.m_128359_("dim", dimension.toString());
        tag.m_128344_("side", (byte) face.ordinal());
        tag.m_128344_("color", color);
        return tag;
    }

    public static GolemMarker load(CompoundTag tag) {
        return new GolemMarker(BlockPos.m_122022_(tag.m_128454_("pos")), new ResourceLocation(tag.m_128461_("dim")),
            Direction.values()[tag.m_128445_("side")], tag.m_128445_("color"));
    }
}
