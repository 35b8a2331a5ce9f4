// Stand-in for Minecraft's BlockState: a block with one value per property; states are shared instances.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.util.RandomSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.owner = owner;
        this.values = values;
        this.definition = definition;
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60823_() {
        return owner.m_6724_(this);
    }

    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.m_213898_(this, level, pos, random);
    }

    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    /**
     * True only for the block Blocks.f_50016_ in this stub. Minecraft reads a flag set through the
     * block's properties, so more than one block can count.
     */
    public boolean m_60795_() {
        return owner == Blocks.f_50016_;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return BlockTags.contains(tag, owner);
    }

    public boolean m_60834_() {
        return owner.f_60439_.requiresTool;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return owner.f_60439_.destroyTime;
    }

    public float m_60625_(Player player, BlockGetter level, BlockPos pos) {
        return owner.m_5880_(this, player, level, pos);
    }

    public void m_60686_(Level level, BlockPos pos, Player player) {
        owner.m_6256_(this, level, pos, player);
    }

    /** True when the block is solid through: its collision shape covers every face. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        for (Direction face : Direction.values()) if (!m_60783_(level, pos, face)) return false;
        return true;
    }

    /** True when a box of the collision shape covers the whole face. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // A face counts only when a single box spans all of it, so a face covered by two boxes
        // together fails in this stub. Minecraft tests the block's shape on that face as a whole.
        for (AABB box : m_60812_(level, pos).m_83299_()) {
            double[] min = { box.f_82288_, box.f_82289_, box.f_82290_ }, max = { box.f_82291_, box.f_82292_, box.f_82293_ };
            int axis = face.m_122434_().ordinal();
            boolean touches = face.m_122429_() + face.m_122430_() + face.m_122431_() > 0 ? max[axis] >= 1 : min[axis] <= 0;
            boolean covers = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && (min[other] > 0 || max[other] < 1)) covers = false;
            }
            if (touches && covers) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.with(changed);
    }

    public Collection<Property<?>> m_61147_() {
        return values.keySet();
    }

    /** The light the block gives off, as its properties say. */
    public int m_60791_() {
        return owner.f_60439_.lightEmission.applyAsInt(this);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    public int m_60746_(BlockGetter level, BlockPos pos, Direction direction) {
        return owner.m_6378_(this, level, pos, direction);
    }

    /** Forge: the light the block gives off here. */
    public int getLightEmission(BlockGetter level, BlockPos pos) {
        return owner.getLightEmission(this, level, pos);
    }

    public int m_60674_(Level level, BlockPos pos) {
        return owner.m_6782_(this, level, pos);
    }

    @Override
    public String toString() {
        return owner + values.toString();
    }
}
