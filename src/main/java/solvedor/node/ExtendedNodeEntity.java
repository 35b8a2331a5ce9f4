/*
 * Aura node block entity that gains extra behaviour when its extension string is
 * "gadomancy:growing". Each tick runs the base node tick first. On the client a growing node only
 * pulls nearby aspect sources inward. On the server it advances any running vortex explosion,
 * consumes sources that reach its centre to refill or permanently enlarge itself, drains a weaker
 * nearby node, and may zap living entities. discover grants research as these events happen, and
 * convert swaps a plain node for this entity while keeping its data.
 */
package solvedor.node;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;
import tc4revival.content.AuraNodeBlock;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.EssenceCrystalItem;
import tc4revival.content.ManaBeanItem;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCSounds;
import tc4revival.content.WispEntity;
import tc4revival.content.WispEssenceItem;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.ResearchCatalogs;

import thaumcraft.api.ThaumcraftApiHelper;

public class ExtendedNodeEntity extends AuraNodeBlockEntity {
    public String extension = "";
    public GrowingSaturation growth = new GrowingSaturation();
    /**
     * Incremented on every tick on both sides and never saved, so it restarts at zero after a
     * reload. Only its remainders are used: zaps run every 8th tick and draining every 3rd.
     */
    public int growingTicks;
    public BlockPos prey;
    public GrowingVortexExplosion explosion;

    public ExtendedNodeEntity(BlockPos pos, BlockState state) { super(Gadomancy.EXTENDED_NODE_BE.get(), pos, state); }
    public boolean growing() { return extension.equals("gadomancy:growing"); }

    @Override public void tick() {
        super.tick(); growingTicks++;
        if (m_58901_()) return;
        if (f_58857_.f_46443_) { if (growing()) feedEntities(false); return; }
        if (explosion != null) { explosion.tick(); if (explosion.finished()) explosion = null; }
        if (!growing()) return;
        feedEntities(true); hunt();
        if (f_58857_.m_46791_() != net.minecraft.world.Difficulty.PEACEFUL && growingTicks % 8 == 0) for (LivingEntity living : f_58857_.m_45976_(LivingEntity.class, new net.minecraft.world.phys.AABB(f_58858_).m_82400_(6))) {
            // growth.zap receives a random roll in 0..159999 and decides whether this entity is
            // struck.
            if (living.m_6084_() && !living.m_20147_() && !(living instanceof Player p && p.m_150110_().f_35937_) && growth.zap(f_58857_.f_46441_.m_188503_(160000))) {
                discover("growing_aggression", 6); living.m_6469_(f_58857_.m_269111_().m_269425_(), growth.damage());
                f_58857_.m_5594_(null, f_58858_, TCSounds.ZAP.get(), net.minecraft.sounds.SoundSource.BLOCKS, .8f, 1);
                NodeVisualNetwork.bolt((net.minecraft.server.level.ServerLevel) f_58857_, f_58858_.m_252807_(), living.m_20182_().m_82520_(0, living.m_20206_(), 0), 0);
            }
        }
    }

    // On the server, aspect-bearing entities that reach the centre are consumed; all others are pulled inward.
    protected void feedEntities(boolean server) {
        Vec3 center = f_58858_.m_252807_();
        for (Entity entity : f_58857_.m_6249_(null, new net.minecraft.world.phys.AABB(f_58858_).m_82400_(15), e -> e instanceof AspectOrbEntity || e instanceof WispEntity || (e instanceof ItemEntity item && (item.m_32055_().m_41720_() instanceof WispEssenceItem || item.m_32055_().m_41720_() instanceof EssenceCrystalItem || item.m_32055_().m_41720_() instanceof ManaBeanItem)))) {
            // Consumption needs the server side, a live entity not excluded by m_20147_, and a
            // distance under 0.5 from the centre; everything else, and everything on the client,
            // is only pulled.
            if (!entity.m_6084_() || entity.m_20147_() || entity.m_20182_().m_82554_(center) >= .5 || !server) {
                // The offset is scaled by 1/15, so the strength is (1 - distance/15) squared. At
                // 7.5 blocks that is 0.25, giving 0.0375 horizontally and 0.0625 vertically per
                // unit of direction; at 15 blocks or more there is no pull. A near-zero length is
                // skipped to avoid dividing by zero.
                Vec3 d = center.m_82546_(entity.m_20182_()).m_82490_(.06666666666666667); double l=d.m_82553_(), i=1-l; if(l<1.0E-8||i<=0)continue; i*=i;
                entity.m_20256_(entity.m_20184_().m_82520_(d.f_82479_/l*i*.15,d.f_82480_/l*i*.25,d.f_82481_/l*i*.15)); entity.f_19812_=true; continue;
            }
            Aspect aspect=null; String kind="";
            if(entity instanceof AspectOrbEntity orb){aspect=orb.aspect();kind="aspect_orb";}
            else if(entity instanceof WispEntity wisp){aspect=TCAspects.catalog().find(wisp.aspectTag()).orElse(null);kind="wisp";}
            else if(entity instanceof ItemEntity item&&item.m_32055_().m_41720_() instanceof StoredAspectItem stored){AspectAmounts a=stored.storedAspects(item.m_32055_());aspect=a.isEmpty()?null:a.aspects().get(0);kind=item.m_32055_().m_41720_() instanceof WispEssenceItem?"wisp_essence":item.m_32055_().m_41720_() instanceof EssenceCrystalItem?"crystal_essence":"mana_bean";}
            if(aspect!=null){
            // A drained aspect is refilled by one first; the node can only grow in an aspect that
            // is at or above its base.
            if(aspects().amount(aspect)<base().amount(aspect))addCharge(aspect,1);
            else if(base().amount(aspect)<1_000_000&&growth.accepts(aspect.tag(),f_58857_.f_46441_.m_188501_())){
                // fed reports whether this was a first feeding, which starts a vortex explosion if
                // none is running.
                boolean first=growth.fed(aspect.tag(),aspect.isPrimal(),kind);AspectAmounts a=permanentBase();a.add(aspect,1);editPermanent(a,permanentType(),permanentModifier());discover("growing_growth",6);if(first&&explosion==null)explosion=new GrowingVortexExplosion(this);
            }
            }
            // A reached entity is always removed, even when no aspect was found or growth was
            // refused.
            entity.m_146870_();sync();
        }
    }

    // Picks a weaker nearby node as prey, then drains one point of its permanent aspects every third tick.
    protected void hunt() {
        // Tries one random candidate per tick, offset -7..7 on each axis. It must be loaded, hold
        // an aura node and have a permanent total no larger than this node's. The method returns
        // after the attempt, so draining starts on a later tick.
        if(prey==null){BlockPos p=f_58858_.m_7918_(f_58857_.f_46441_.m_188503_(8)-f_58857_.f_46441_.m_188503_(8),f_58857_.f_46441_.m_188503_(8)-f_58857_.f_46441_.m_188503_(8),f_58857_.f_46441_.m_188503_(8)-f_58857_.f_46441_.m_188503_(8));if(!p.equals(f_58858_)&&f_58857_.m_46805_(p)&&f_58857_.m_7702_(p)instanceof AuraNodeBlockEntity n&&permanentBase().total()>=n.permanentBase().total()){prey=p;n.sync();sync();}return;}
        if(growingTicks%3!=0)return;
        if(!f_58857_.m_46805_(prey)||!(f_58857_.m_7702_(prey)instanceof AuraNodeBlockEntity n)||n.m_58901_()){prey=null;return;}
        AspectAmounts base=n.permanentBase(); if(base.isEmpty()){f_58857_.m_7471_(prey,false);prey=null;return;}
        Aspect a=base.aspects().get(f_58857_.f_46441_.m_188503_(base.size()));
        if(base.amount(a)<=0){base.remove(a);if(base.isEmpty()){f_58857_.m_7471_(prey,false);prey=null;}else n.editPermanent(base,n.permanentType(),n.permanentModifier());return;}
        base.reduce(a,1);n.take(a,1);n.editPermanent(base,n.permanentType(),n.permanentModifier());
        // The drained point returns as an aspect orb launched from the prey's centre toward this
        // node, which feedEntities then pulls in and consumes.
        Vec3 sp=prey.m_252807_();AspectOrbEntity orb=new AspectOrbEntity(f_58857_,sp.f_82479_,sp.f_82480_,sp.f_82481_,a,1);orb.m_20256_(f_58858_.m_252807_().m_82546_(sp).m_82541_());f_58857_.m_7967_(orb);discover("growing_attack",16);NodeVisualNetwork.bolt((net.minecraft.server.level.ServerLevel)f_58857_,f_58858_.m_252807_(),sp,0);NodeVisualNetwork.absorb((net.minecraft.server.level.ServerLevel)f_58857_,prey,f_58858_.m_252807_(),7);sync();
    }

    /**
     * Runs on the server only. A player in range gets the research only with a knowledge snapshot,
     * no existing marker, a catalog entry and met prerequisites.
     */
    public void discover(String research,double range){
        if(!(f_58857_ instanceof net.minecraft.server.level.ServerLevel level))return;String key="gadomancy:"+research;
        for(net.minecraft.server.level.ServerPlayer p:f_58857_.m_45976_(net.minecraft.server.level.ServerPlayer.class,new net.minecraft.world.phys.AABB(f_58858_).m_82400_(range))){
            var snap=KnowledgeSavedData.get(level.m_7654_()).snapshot(p.m_20148_());if(snap.isPresent()&&!snap.get().researchMarkers().contains(key)&&ResearchCatalogs.catalog().find(key).isPresent()&&ResearchCatalogs.rules().prerequisites(snap.get(),key))ThaumcraftApiHelper.completeResearch(p,key);}
    }

    @Override protected void m_183515_(CompoundTag tag){super.m_183515_(tag);CompoundTag g=new CompoundTag();g.m_128359_("Type",extension);g.m_128365_("Growth",growth.save());tag.m_128365_("Gadomancy",g);}
    /**
     * Growth is rebuilt fresh before loading, and prey and explosion are cleared because neither
     * is saved.
     */
    @Override public void m_142466_(CompoundTag tag){super.m_142466_(tag);CompoundTag g=tag.m_128469_("Gadomancy");extension=g.m_128461_("Type");growth=new GrowingSaturation();growth.load(g.m_128469_("Growth"));prey=null;explosion=null;}

    /**
     * Returns the existing entity, or null when there is no node, the block cannot be placed, or
     * the new entity has another type. The old data is captured before replacement, waterlogging
     * follows the water at the position, and the data is loaded into the new entity.
     */
    public static ExtendedNodeEntity convert(net.minecraft.server.level.ServerLevel level, BlockPos pos) {
        if (level.m_7702_(pos) instanceof ExtendedNodeEntity existing) return existing;
        if (!(level.m_7702_(pos) instanceof AuraNodeBlockEntity old)) return null;
        CompoundTag data = old.m_187482_();
        BlockState state = Gadomancy.EXTENDED_NODE.get().m_49966_().m_61124_(AuraNodeBlock.WATERLOGGED,
                level.m_6425_(pos).m_205070_(FluidTags.f_13131_));
        if (!level.m_7731_(pos, state, 3)) return null;
        if (level.m_7702_(pos) instanceof ExtendedNodeEntity node) { node.m_142466_(data); node.sync(); return node; }
        return null;
    }
}
