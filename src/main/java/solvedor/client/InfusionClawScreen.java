/*
 * Container screen for the infusion claw: draws the panel and a lock checkbox with a half-size
 * label. It dims the claw's slot while the claw runs or while the carried stack cannot go in slot
 * 0, and closes once the claw block entity is removed. Clicking the lock box sends a menu button
 * click to the server and flips the local lock state at once.
 */
package solvedor.client;

import solvedor.claw.InfusionClawMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;

public class InfusionClawScreen extends AbstractContainerScreen<InfusionClawMenu> {
	protected static final ResourceLocation TEXTURE=ResourceLocation.parse("gadomancy:textures/gui/gui_infusion_claw.png");
	
	public InfusionClawScreen(InfusionClawMenu menu,Inventory inventory,Component title) {
		super(menu,inventory,title);
	}
	
	@Override
	protected void m_7286_(GuiGraphics graphics,float partial,int mouseX,int mouseY) {
		LegacyGui.blit(graphics,TEXTURE,f_97735_,f_97736_,0,0,f_97726_,f_97727_);
		
		LegacyGui.blit(graphics,TEXTURE,f_97735_+114,f_97736_+36,244,19,8,8);
		// The empty box comes from v=19; the ticked box from v=27 is drawn over it when locked.
		// The label is half size, white when locked and grey otherwise.
		if(this.f_97732_.claw.locked()) LegacyGui.blit(graphics,TEXTURE,f_97735_+114,f_97736_+36,244,27,8,8);
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_252880_(f_97735_+114+10,f_97736_+36+2,0);
		graphics.m_280168_().m_85841_(0.5f,0.5f,1);
		graphics.m_280614_(this.f_96547_,Component.m_237115_("gadomancy.info.InfusionClaw.lock"),0,0,this.f_97732_.claw.locked()?0xffffff:0x808080,false);
		graphics.m_280168_().m_85849_();
	}
	
	@Override
	protected void m_280003_(GuiGraphics graphics,int mouseX,int mouseY) {
		// Checked on every label pass, so the screen closes as soon as the claw is removed. The
		// half-alpha overlay is raised to z 200 to cover the slot's item, and the colour is reset
		// after.
		if(this.f_97732_.claw.m_58901_()) this.f_96541_.f_91074_.m_6915_();
		else if(this.f_97732_.claw.running()||(!this.f_97732_.m_142621_().m_41619_()&&!this.f_97732_.claw.m_7013_(0,this.f_97732_.m_142621_()))) {
			graphics.m_280168_().m_85836_();
			graphics.m_280168_().m_252880_(0,0,200);
			graphics.m_280246_(1,1,1,0.5f);
			LegacyGui.blit(graphics,TEXTURE,80,32,240,0,16,16);
			graphics.m_280246_(1,1,1,1);
			graphics.m_280168_().m_85849_();
		}
	}
	
	@Override
	public void m_88315_(GuiGraphics graphics,int mouseX,int mouseY,float partial) {
		m_280273_(graphics);
		super.m_88315_(graphics,mouseX,mouseY,partial);
		m_280072_(graphics,mouseX,mouseY);
	}
	
	@Override
	public boolean m_6375_(double x,double y,int button) {
		if((x>=f_97735_+114&&x<f_97735_+114+8)&&(y>=f_97736_+36&&y<f_97736_+36+8)) {
			// Any mouse button inside the 8x8 box toggles. The id sent is the requested new state,
			// 0 when now locked and 1 when unlocked, and it goes out before the local flip.
			this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_,this.f_97732_.claw.locked()?0:1);
			this.f_97732_.claw.locked(!this.f_97732_.claw.locked());
			return true;
		}
		return super.m_6375_(x,y,button);
	}
}
