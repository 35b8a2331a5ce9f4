/*
 * Renders the knowledge book block entity with the vanilla book model and produces its ambient
 * effects. The render call interpolates the entity's ticks, rotation and page by the partial tick
 * and passes plain floats to draw. effects is a static hook that uses the entity's ticks and
 * turnedPages flag to spawn wisps and play sounds.
 */
package solvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import solvedor.knowledge.KnowledgeBookEntity;

import net.minecraft.client.model.BookModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import tc4revival.client.EldritchWisps;
import tc4revival.content.TCSounds;

public class KnowledgeBookRenderer implements BlockEntityRenderer<KnowledgeBookEntity> {
	private final BookModel model=new BookModel(BookModel.m_170476_().m_171564_());
	private static final ResourceLocation TEXTURE=new ResourceLocation("minecraft","textures/entity/enchanting_table_book.png");
	
	public KnowledgeBookRenderer(BlockEntityRendererProvider.Context ctx) {}
	
	@Override
	public void m_6922_(KnowledgeBookEntity book,float pTicks,PoseStack matrix,MultiBufferSource buffers,int light,int overlay) {
		// Rotation advances from previousRotation by the change passed through
		// KnowledgeBookEntity.wrap times the partial tick; page is interpolated linearly.
		draw(book.ticks+pTicks,book.previousRotation+KnowledgeBookEntity.wrap(book.rotation-book.previousRotation)*pTicks,
				Mth.m_14179_(pTicks,book.previousPage,book.page),matrix,buffers,light,overlay);
	}
	
	public void draw(float ticks,float rotation,float page,PoseStack matrix,MultiBufferSource buffers,int light,int overlay) {
		matrix.m_85836_();
		// Bobs 0.03 around 0.2 above the block with a period of about 63 ticks (2*pi/0.1), turns
		// by -rotation radians about Y and tilts 80 degrees about Z.
		matrix.m_85837_(0.5,0.2+Math.sin(ticks*0.1)*0.03,0.5);
		matrix.m_252781_(Axis.f_252436_.m_252961_(-rotation));
		matrix.m_252781_(Axis.f_252403_.m_252977_(80));
		// Page flip amounts use the fractional page: frac(page+0.25)*1.6-0.3 clamped to 0..1, so
		// page 0 gives l=0.1 and r=0.9, and page 0.5 gives l=0.9 and r=0.1.
		var l=Mth.m_14036_(Mth.m_14187_(page+0.25f)*1.6f-0.3f,0,1);
		var r=Mth.m_14036_(Mth.m_14187_(page+0.75f)*1.6f-0.3f,0,1);
		this.model.m_102292_(45,l,r,0.9f);
		this.model.m_102316_(matrix,buffers.m_6299_(RenderType.m_110446_(TEXTURE)),light,overlay,1,1,1,1);
		matrix.m_85849_();
	}
	
	public static void effects(KnowledgeBookEntity book) {
		var world=book.m_58904_();
		var pos=book.m_58899_();
		var r=world.f_46441_;
		// Every 16 ticks, 20 wisps in a random palette colour, split into 0-1 RGB, appear up to
		// half a block either way of the block's corner, one block lower, with lifetime 30 to 39.
		// The last argument is -0.01 half the time and -0.02 or -0.03 a quarter each.
		if(book.ticks%16==0) {
			var wispColors=new int[] {0xB60707,0xEE3782,0xF37B20,0xFF6722,0xFF6D30,0xFF0000};
			for(int i=0;i<20;i++) {
				var color=wispColors[r.m_188503_(wispColors.length)];
				EldritchWisps.rune(world,pos.m_123341_()+offset(r),pos.m_123342_()-1+offset(r),pos.m_123343_()+offset(r),
						((color>>16)&0xff)/255f,((color>>8)&0xff)/255f,(color&0xff)/255f,30+r.m_188503_(10),
						-0.01f-(r.m_188499_()?r.m_188499_()?0.02f:0.01f:0f));
			}
		}
		// Every 32 ticks it rolls 0-4: 0 plays the page sound unless turnedPages is set, 1-3 or a
		// 0 with the flag set plays the quieter write sound and clears it, and 4 plays nothing.
		if(book.ticks%32==0) {
			var roll=r.m_188503_(5);
			if(roll==0&&!book.turnedPages) {
				world.m_7785_(pos.m_123341_()+0.5,pos.m_123342_()+0.3,pos.m_123343_()+0.5,TCSounds.PAGE.get(),SoundSource.BLOCKS,0.4f,1,false);
				book.turnedPages=true;
			} else if(roll<4) {
				world.m_7785_(pos.m_123341_()+0.5,pos.m_123342_()+0.3,pos.m_123343_()+0.5,TCSounds.WRITE.get(),SoundSource.BLOCKS,0.2f,1,false);
				book.turnedPages=false;
			}
		}
	}
	
	/**
	 * Uniform in -0.5..0.5, built from a magnitude draw and a separate sign draw.
	 */
	private static float offset(RandomSource r) {
		return r.m_188501_()*(r.m_188499_()?1:-1)/2f;
	}
}
