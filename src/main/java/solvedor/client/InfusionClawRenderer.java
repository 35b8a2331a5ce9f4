/*
 * Draws the infusion claw block entity: four side plates that wobble and change texture when the
 * neighbour gives a redstone signal, four plates circling below the centre, a slowly turning top
 * plate, the wand held in slot 0 and a sinking primal orb. A float array on each entity carries
 * the animation between frames, advanced by the ticks elapsed since that entity was last drawn. A
 * charge phase in slot 8 ends in a zap and starts a spin phase in slot 9, and the end of that
 * phase starts the orb drop in slot 11.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.claw.InfusionClawEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

import tc4revival.content.CastingWandItem;
import tc4revival.content.PrimalOrbEntity;
import tc4revival.content.TCSounds;

public class InfusionClawRenderer implements BlockEntityRenderer<InfusionClawEntity> {
	protected static final ResourceLocation TEXTURE=ResourceLocation.parse("gadomancy:textures/models/infusion_claw.png");
	/**
	 * Eight one-cube plate models, each 6x2x6; index i reads texture row 8*i of the 32x64 sheet.
	 * In draw, 0-3 circle below the centre, 4 is the top plate, and 5 and 6 are the side plates
	 * without and with a redstone signal.
	 */
	protected final ModelPart[] parts=new ModelPart[8];
	protected final ClawWandRenderer wandRenderer=new ClawWandRenderer();
	/**
	 * Animation state for every draw with a null entity; its slots mean the same as the entity's
	 * animation array.
	 */
	protected final float[] idle=new float[12];
	
	public InfusionClawRenderer(BlockEntityRendererProvider.Context ctx) {
		for(int i=0;i<8;i++) {
			var mesh=new MeshDefinition();
			mesh.m_171576_().m_171599_("plate",CubeListBuilder.m_171558_().m_171514_(0,8*i).m_171481_(-3,-1,-3,6,2,6),PartPose.f_171404_);
			parts[i]=LayerDefinition.m_171565_(mesh,32,64).m_171564_();
		}
	}
	
	@Override
	public void m_6922_(InfusionClawEntity entity,float partial,PoseStack matrix,MultiBufferSource buffers,int light,int overlay) {
		draw(entity,partial,matrix,buffers,light,overlay);
	}
	
	protected void plate(int index,PoseStack matrix,MultiBufferSource buffers,int light,int overlay) {
		parts[index].m_104301_(matrix,buffers.m_6299_(RenderType.m_110458_(TEXTURE)),light,overlay);
	}
	
	public void draw(InfusionClawEntity entity,float partial,PoseStack matrix,MultiBufferSource buffers,int light,int overlay) {
		var mc=Minecraft.m_91087_();
		var time=mc.m_91288_()==null?0f:mc.m_91288_().f_19797_+partial;
		// Ticks since this entity was last drawn, clamped to 0-10 so a long pause cannot jump the
		// animation. It is 0 on the first draw (lastRenderTick negative) and with no entity, and
		// storing time right after makes the next frame measure from here.
		var elapsedTime=entity==null?0f:(entity.lastRenderTick<0?0f:Math.max(0,Math.min(10,time-entity.lastRenderTick)));
		if(entity!=null) entity.lastRenderTick=time;
		var animation=entity==null?idle:entity.animation;
		
		matrix.m_85836_();
		matrix.m_85837_(0.5,0.5,0.5);
		
		// spin is read before slot 8 advances; 1.1^|a8| is about 6.7 at 20 and about 117 at 50,
		// speeding the wobble. Positive slot 8 counts up and past 50 flips negative, zapping once
		// and setting slot 9 to 1; the negative value then decays to 0 at half speed.
		var spin=(float)Math.pow(1.1,Math.abs(animation[8]));
		if(animation[8]>0) {
			animation[8]+=elapsedTime;
			if(animation[8]>50) {
				animation[8]=-animation[8];
				animation[9]=1;
				if(entity!=null) zap(entity);
			}
		} else if(animation[8]<0) animation[8]=Math.min(0,animation[8]+elapsedTime*0.5f);
		
		for(int i=0;i<4;i++) {
			// i+2 yields the four horizontal sides by 3D data value. Slots i and i+4 are
			// random-walk phases for this plate's drift of up to 1/16 block.
			var side=Direction.m_122376_(i+2);
			animation[i]+=Math.random()*2*elapsedTime*spin;
			animation[i+4]+=Math.random()*2*elapsedTime*spin;
			var x=(float)(0.0625*Math.sin(animation[i]/30f));
			var y=(float)(0.0625*Math.sin(animation[i+4]/30f));
			var full=entity!=null&&entity.m_58904_()!=null&&entity.m_58904_().m_277185_(entity.m_58899_().m_121945_(side),side)>0;
			
			matrix.m_85836_();
			// Drift is applied across the face before moving 0.453125 out to it, and the quarter
			// turn about that crosswise axis stands the plate upright on the face.
			matrix.m_252880_(-side.m_122431_()*y,x,-side.m_122429_()*y);
			matrix.m_85837_(0.453125*side.m_122429_(),0,0.453125*side.m_122431_());
			matrix.m_252781_(new Quaternionf().rotationAxis((float)(Math.PI/2),-side.m_122431_(),0,side.m_122429_()));
			matrix.m_85841_(0.75f,0.75f,0.75f);
			plate(full?6:5,matrix,buffers,light,overlay);
			matrix.m_85849_();
		}
		
		// Slot 9 follows the same pattern at half speed, but spin is capped at 50, which 1.1^n
		// passes near n=41. Past 100 it flips negative and, if slot 0 holds a casting wand, starts
		// slot 11 at 0.5 for a staff or 0.1 otherwise.
		spin=Math.min(50,(float)Math.pow(1.1,Math.abs(animation[9])));
		if(animation[9]>0) {
			animation[9]+=elapsedTime*0.5f;
			if(animation[9]>100) {
				animation[9]=-animation[9];
				if(entity!=null) {
					if(entity.m_8020_(0).m_41720_() instanceof CastingWandItem item) {
						animation[11]=item.isStaff(entity.m_8020_(0))?0.5f:0.1f;
					}
				}
			}
		} else if(animation[9]<0) animation[9]=Math.min(0,animation[9]+elapsedTime*0.5f);
		
		for(int i=0;i<4;i++) {
			// Slot 10 advances inside the loop, so each frame adds four steps. The i*pi/2 term
			// places the plates a quarter turn apart on a 0.25 radius, each bobbing and tilted 45
			// degrees.
			animation[10]+=spin*elapsedTime*0.001f*(float)Math.PI;
			var r=animation[10]+i*0.5f*(float)Math.PI;
			
			matrix.m_85836_();
			matrix.m_85837_(0.25*Math.sin(r),0.0625*Math.sin(r/1.4)+0.0625-0.27,0.25*Math.cos(r));
			matrix.m_252781_(new Quaternionf().rotationAxis((float)Math.PI/4,(float)Math.cos(r),0,(float)-Math.sin(r)));
			matrix.m_85841_(0.75f,0.75f,0.75f);
			plate(i,matrix,buffers,light,overlay);
			matrix.m_85849_();
		}
		
		// Applied outside a push, so this turn also carries the wand drawn below; at time/60
		// radians one full turn takes about 377 ticks.
		matrix.m_252781_(Axis.f_252436_.m_252961_(time/60f));
		matrix.m_85836_();
		matrix.m_85837_(0,0.453125,0);
		matrix.m_85841_(0.75f,0.75f,0.75f);
		plate(4,matrix,buffers,light,overlay);
		matrix.m_85849_();
		
		// The item is drawn upside down at half size, bobbing by up to 0.16, and a staff sits a
		// further half unit lower.
		if(entity!=null&&!entity.m_8020_(0).m_41619_()) {
			matrix.m_85836_();
			matrix.m_252781_(Axis.f_252529_.m_252977_(180f));
			matrix.m_85841_(0.5f,0.5f,0.5f);
			matrix.m_85837_(0.0,Math.sin(time/30f)*0.08+0.08-1.4924,0);
			if(((CastingWandItem)entity.m_8020_(0).m_41720_()).isStaff(entity.m_8020_(0))) matrix.m_85837_(0,-0.5,0);
			wandRenderer.render(entity.m_8020_(0),time,matrix,buffers,light,overlay);
			matrix.m_85849_();
		}
		
		matrix.m_85849_();
		
		// Drawn after the outer pop, so coordinates are block-relative again. Slot 11 grows by
		// 1/70 per tick as the orb sinks from 0.75 and resets past 1.25: a staff start of 0.5
		// takes 52.5 ticks, a wand start of 0.1 takes 80.5. A new orb entity is built each frame
		// with its tick count taken from time.
		if(entity!=null&&animation[11]>0&&mc.f_91074_!=null) {
			animation[11]+=elapsedTime/70f;
			
			matrix.m_85836_();
			matrix.m_85837_(0.5,0.75-animation[11],0.5);
			matrix.m_85841_(0.35f,0.35f,0.35f);
			var orb=new PrimalOrbEntity(entity.m_58904_(),mc.f_91074_,true);
			orb.f_19797_=(int)time;
			mc.m_91290_().m_114382_(orb).m_7392_(orb,0,partial,matrix,buffers,light);
			matrix.m_85849_();
			
			if(0.75-animation[11]<-0.5) animation[11]=0;
		}
	}
	
	/**
	 * Does nothing without a level. For each horizontal side a bolt runs from the face edge at
	 * height 0.6 to 0.2 from the centre at height 0.2, and a quiet zap with pitch 1 to 1.2 plays
	 * at the block's corner, four sounds per zap.
	 */
	protected void zap(InfusionClawEntity entity) {
		var world=entity.m_58904_();
		if(world==null) return;
		var pos=entity.m_58899_();
		for(var side:Direction.Plane.HORIZONTAL) {
			var from=Vec3.m_82528_(pos).m_82520_(0.5+0.5*side.m_122429_(),0.6,0.5+0.5*side.m_122431_());
			var to=Vec3.m_82528_(pos).m_82520_(0.5+0.2*side.m_122429_(),0.2,0.5+0.2*side.m_122431_());
			FamiliarVisuals.nodeBolt(from,to);
			world.m_7785_(pos.m_123341_(),pos.m_123342_(),pos.m_123343_(), TCSounds.ZAP.get(),SoundSource.BLOCKS,0.1f,1+world.f_46441_.m_188501_()*0.2f,false);
		}
	}
}
