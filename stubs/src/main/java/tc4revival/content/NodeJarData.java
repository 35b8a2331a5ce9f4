// Stand-in for the host mod's NodeJarData: the node a jar holds (aspects, type, modifier, id), written to and read
// from a tag.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public record NodeJarData(AspectAmounts aspects, AuraNodeType type, AuraNodeModifier modifier, String id) {
    public static NodeJarData of(AuraNodeBlockEntity node) {
        return new NodeJarData(node.permanentBase(), node.permanentType(), node.permanentModifier(), node.nodeId());
    }

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        AspectNbt.write(tag, aspects);
        tag.m_128359_("NodeType", type.name());
        if (modifier != null) tag.m_128359_("NodeMod", modifier.name());
        tag.m_128359_("NodeId", id);
        return tag;
    }

    public static NodeJarData read(CompoundTag tag) {
        return new NodeJarData(AspectNbt.read(tag, TCAspects.catalog()).amounts(),
            tag.m_128441_("NodeType") ? AuraNodeType.valueOf(tag.m_128461_("NodeType")) : AuraNodeType.NORMAL,
            tag.m_128441_("NodeMod") ? AuraNodeModifier.valueOf(tag.m_128461_("NodeMod")) : null, tag.m_128461_("NodeId"));
    }
}
