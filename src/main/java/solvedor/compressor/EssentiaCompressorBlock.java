/*
 * Block for essentia compressor towers: clicking one with a casting wand tries to form a
 * three-block structure, and removing a formed block breaks that structure. form() checks the
 * player's research and finds the lowest unformed compressor at or below the clicked one. That
 * block and the two above it must all be unformed compressors, and the wand must pay the aspect
 * costs. All three block entities then share one random structure id and get indices 0 to 2 from
 * the bottom.
 */
package solvedor.compressor;

import solvedor.Gadomancy;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

public class EssentiaCompressorBlock extends BaseEntityBlock {
    public EssentiaCompressorBlock() {
        // Strength 10, explosion resistance 50, and no occlusion.
        super(BlockBehaviour.Properties.m_284310_().m_60913_(10.0F, 50.0F).m_60955_().m_60918_(SoundType.f_56743_));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EssentiaCompressorEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The block is drawn as an animated entity block rather than a plain baked model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(player.m_21120_(hand).m_41720_() instanceof CastingWandItem)) {
            return InteractionResult.PASS;
        }
        // The client only reports success; forming is decided on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        return form(level, pos, player, hand) ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    public static boolean form(Level level, BlockPos at, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!(stack.m_41720_() instanceof CastingWandItem wand)) {
            return false;
        }

        Optional<PlayerKnowledge> knowledge = KnowledgeSavedData.get(level.m_7654_()).snapshot(player.m_20148_());
        if (knowledge.isEmpty() || !knowledge.get().researchMarkers().contains("gadomancy:essentia_compressor")) {
            return false;
        }
        // Walk down to the lowest unformed compressor of the stack.
        BlockPos base = at;
        // Example: clicking the top of a stack of five unformed compressors makes the bottom one
        // the base, so the lowest three are formed.
        while (level.m_7702_(base.m_7495_()) instanceof EssentiaCompressorEntity below && !below.formed()) {
            base = base.m_7495_();
        }
        // Any missing or already formed block among the three aborts before anything is charged.
        for (int i = 0; i < 3; i++) {
            if (!(level.m_7702_(base.m_6630_(i)) instanceof EssentiaCompressorEntity tile) || tile.formed()) {
                return false;
            }
        }

        LinkedHashMap<Aspect, Integer> costs = new LinkedHashMap<>();
        Map.of("aqua", 140, "terra", 80, "aer", 150, "ordo", 20, "perditio", 140)
                .forEach((tag, amount) -> costs.put(TCAspects.catalog().require(tag), amount));
        // If the wand cannot pay, nothing changes.
        if (!wand.consumeForPlayer(stack, player, costs, true, true, true)) {
            return false;
        }

        UUID id = UUID.randomUUID();
        for (int i = 0; i < 3; i++) {
            // The cast holds because the loop above confirmed a compressor entity at each of these
            // positions.
            EssentiaCompressorEntity tile = (EssentiaCompressorEntity) level.m_7702_(base.m_6630_(i));
            tile.structure = id;
            tile.index = i;
            tile.changed();
        }
        return true;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // Only on the server, when the block is replaced by a different block, and only for a
        // formed compressor.
        if (!next.m_60713_(this) && !level.f_46443_ && level.m_7702_(pos) instanceof EssentiaCompressorEntity tile && tile.formed()) {
            tile.breakStructure();
        }
        // The super call comes last because it removes the block entity when the block changes,
        // and breakStructure needs that entity.
        super.m_6810_(state, level, pos, next, moved);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The helper returns a ticker only when the requested type is COMPRESSOR_BE.
        return m_152132_(type, Gadomancy.COMPRESSOR_BE.get(), (tickLevel, tickPos, tickState, entity) ->
                EssentiaCompressorEntity.tick(tickLevel, tickPos, tickState, entity));
    }
}
