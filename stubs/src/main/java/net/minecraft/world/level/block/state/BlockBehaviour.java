// Stand-in for Minecraft's BlockBehaviour: the overridable behaviour of a block, and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        f_60439_ = properties;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.collision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block changed, BlockPos from, boolean moving) {
    }

    /** Placed by entity, holding stack. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack) {
    }

    /** The state at pos was replaced by replacement; the level removes a block entity that no longer fits itself. */
    public void m_6810_(BlockState old, Level level, BlockPos pos, BlockState replacement, boolean moving) {
    }

    /** A tick the block scheduled for itself is due. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Forge: the light the block gives off, as its properties give it. */
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return f_60439_.lightEmission.applyAsInt(state);
    }

    public boolean m_6724_(BlockState state) {
        return f_60439_.randomTicks;
    }

    /** A random tick the level gave the block. */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public FluidState m_5888_(BlockState state) {
        return FluidState.EMPTY;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** A player used the block. */
    /** The state after a neighbour changed; a plain block stays as it is. */
    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** A block event (id, value) sent through the level; true when it was handled. */
    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int value) {
        return false;
    }

    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
    }

    /** The share of the block one tick of digging takes off: tool speed / hardness / 30, or / 100 without the right tool. */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = f_60439_.destroyTime;
        if (hardness == -1) return 0;
        return player.m_36281_(state) / hardness / (player.m_36298_(state) ? 30 : 100);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public boolean m_7278_(BlockState state) {
        return false;
    }

    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    /** The redstone signal the block sends out towards direction's opposite; plain blocks send none. */
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    public float m_7325_() {
        return f_60439_.explosionResistance;
    }

    public static class Properties {
        float destroyTime, explosionResistance;
        boolean collision = true, requiresTool, randomTicks;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            // Negative resistance is stored as given in this stub. Minecraft's Properties raises
            // it to zero.
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) {
            lightEmission = light;
            return this;
        }

        /**
         * The sound type is ignored in this stub. Minecraft's Properties keeps it for the block.
         */
        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60977_() {
            randomTicks = true;
            return this;
        }

        public Properties m_60999_() {
            requiresTool = true;
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties m_60910_() {
            // Only collision is turned off in this stub. Minecraft's Properties also stops the
            // block from occluding its neighbours here.
            collision = false;
            return this;
        }
    }
}
