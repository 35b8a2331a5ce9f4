/*
 * Serves as both the pylon segment and its cap, picked by the cap flag. A cap may only stand on a
 * pylon segment. Clicking any segment climbs the column and hands the click to the cap on top. On
 * the server, the cap checks the held casting wand and the player's aura pylon research. It then
 * checks for four stacked, unformed pylon entities with only the top one a cap. After spending 150
 * of each structure-cost aspect, it marks all four formed with indices 0 to 3 from the bottom up.
 */
package solvedor.aura;

import solvedor.Gadomancy;

import java.util.LinkedHashMap;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.aspects.AspectSelection;

public class AuraPylonBlock extends BaseEntityBlock {
    public final boolean cap;
    /**
     * Hardness is 10 and blast resistance 50, the block does not occlude, and only the cap gives
     * light, at level 10.
     */
    public AuraPylonBlock(boolean cap){super(BlockBehaviour.Properties.m_284310_().m_60913_(10f,50f).m_60955_().m_60918_(SoundType.f_56743_).m_60953_(state->cap?10:0));this.cap=cap;}
    @Override public BlockEntity m_142194_(BlockPos pos,BlockState state){return new AuraPylonEntity(pos,state);}
    @Override public RenderShape m_7514_(BlockState state){return RenderShape.ENTITYBLOCK_ANIMATED;}
    /**
     * The hitbox is inset one pixel on the x and z sides and fills the full height.
     */
    @Override public VoxelShape m_5940_(BlockState state,BlockGetter level,BlockPos pos,CollisionContext context){return m_49796_(1,0,1,15,16,15);}
    /**
     * A cap survives only on a pylon segment; a plain segment survives anywhere.
     */
    @Override public boolean m_7898_(BlockState state,LevelReader level,BlockPos pos){return !cap||level.m_8055_(pos.m_7495_()).m_60713_(Gadomancy.PYLON.get());}
    /**
     * Returning null cancels placement when a cap would not rest on a segment.
     */
    @Override public BlockState m_5573_(BlockPlaceContext context){return m_7898_(m_49966_(),context.m_43725_(),context.m_8083_())?m_49966_():null;}
    /**
     * A segment climbs past every pylon block above it, and if a cap ends the column it forwards
     * the click there, so clicking the base can also form the structure. The client returns
     * SUCCESS without forming, and all checks run on the server.
     */
    @Override public InteractionResult m_6227_(BlockState state,Level level,BlockPos pos,Player player,InteractionHand hand,BlockHitResult hit){if(!cap){BlockPos next=pos.m_7494_();while(level.m_8055_(next).m_60713_(Gadomancy.PYLON.get())) next=next.m_7494_();return level.m_8055_(next).m_60713_(Gadomancy.PYLON_CAP.get())?Gadomancy.PYLON_CAP.get().m_6227_(level.m_8055_(next),level,next,player,hand,hit):InteractionResult.PASS;}if(level.f_46443_) return InteractionResult.SUCCESS;return form(level,pos,player,hand)?InteractionResult.SUCCESS:InteractionResult.PASS;}
    /**
     * Index i reaches top.below(3-i), so i=0 is the bottom segment and i=3 is the top. Requiring
     * cap() to equal (i==3) allows a cap only on top. Any formed or missing entity fails before
     * the wand is charged, so a failed check spends nothing.
     */
    public static boolean form(Level level,BlockPos top,Player player,InteractionHand hand){ItemStack wand=player.m_21120_(hand);if(!(wand.m_41720_() instanceof CastingWandItem casting)) return false;Optional<PlayerKnowledge> knowledge=KnowledgeSavedData.get(level.m_7654_()).snapshot(player.m_20148_());if(knowledge.isEmpty()||!knowledge.get().researchMarkers().contains("gadomancy:aura_pylon")) return false;for(int i=0;i<4;i++){if(!(level.m_7702_(top.m_6625_(3-i)) instanceof AuraPylonEntity tile)||tile.formed||tile.cap()!=(i==3)) return false;}LinkedHashMap<Aspect,Integer> cost=new LinkedHashMap<>();for(Aspect primal:AspectSelection.select(TCAspects.catalog(),"thaumcraft:structure_cost")) cost.put(primal,150);if(!casting.consumeForPlayer(wand,player,cost,true,true,true)) return false;for(int i=0;i<4;i++){AuraPylonEntity tile=(AuraPylonEntity)level.m_7702_(top.m_6625_(3-i));tile.index=i;tile.formed=true;tile.changed();level.m_7696_(tile.m_58899_(),tile.m_58900_().m_60734_(),4,0);}return true;}
    /**
     * The ticker is supplied only when the requested type matches the pylon block entity type.
     */
    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level,BlockState state,BlockEntityType<T> type){return m_152132_(type,Gadomancy.PYLON_BE.get(),(tickLevel,tickPos,tickState,tickEntity)->AuraPylonEntity.tick(tickLevel,tickPos,tickState,tickEntity));}
}
