/*
 * Draws the packager's background, progress arrow, cloth gauge and three toggles, all read each
 * frame from the menu's machine. Clicking a toggle sends its on or off button id to the server and
 * flips the client's copy at once. The two toggle helpers map an index to the machine's three
 * flags, and drawing and clicking both go through them.
 */
package solvedor.client;

import solvedor.automation.PackagerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;

/**
 * The arcane packager's screen: the payload grid, the leather and string slots, the output slot and the player's
 * inventory where {@link PackagerMenu} lays them out; the cycle's progress, the stored cloth, and three toggles for
 * essentia mode, auto-start and disguise.
 */
public class PackagerScreen extends AbstractContainerScreen<PackagerMenu> {
	/**
	 * One sheet holds the background at its top left and, from u 200, the arrow, the gauge fill
	 * and both toggle states.
	 */
	protected static final ResourceLocation TEXTURE=ResourceLocation.parse("gadomancy:textures/gui/gui_arcane_packager.png");
	
	public PackagerScreen(PackagerMenu menu,Inventory inventory,Component title) {
		super(menu,inventory,title);
		// Taller than the default screen: the player's inventory starts at y 151, the hotbar at 209.
		this.f_97726_=192;
		this.f_97727_=233;
		// Moves the "Inventory" label up to y 140, just above the inventory slots at 151.
		this.f_97731_=140;
	}
	
	@Override
	protected void m_7286_(GuiGraphics graphics,float partial,int mouseX,int mouseY) {
		LegacyGui.blit(graphics,TEXTURE,f_97735_,f_97736_,0,0,f_97726_,f_97727_);
		// Progress runs from -1 (idle) to 47; the arrow towards the output grows with it.
		int progress=this.f_97732_.machine.progress();
		// The arrow's width is (progress + 1) × 22 / 48: progress 0 gives 0 px, 23 gives 11 px and
		// 47 the full 22 px.
		if(progress>=0) LegacyGui.blit(graphics,TEXTURE,f_97735_+134,f_97736_+65,200,0,(progress+1)*22/48,16);
		// Up to 8 cloth fill the 32 px gauge from its bottom.
		int cloth=this.f_97732_.machine.cloth*4;
		// Eight cloth give 32 px, taken from v 16 upward. Three give 12 px, starting at y 30 + 20.
		if(cloth>0) LegacyGui.blit(graphics,TEXTURE,f_97735_+136,f_97736_+30+32-cloth,200,48-cloth,8,cloth);
		// A lit toggle is drawn from the next 8 px of the texture.
		for(int i=0;i<3;i++) LegacyGui.blit(graphics,TEXTURE,f_97735_+176,f_97736_+8+12*i,toggle(i)?208:200,48,8,8);
	}
	
	@Override
	public void m_88315_(GuiGraphics graphics,int mouseX,int mouseY,float partial) {
		// Background first and tooltip last, as on the infusion claw's screen.
		m_280273_(graphics);
		super.m_88315_(graphics,mouseX,mouseY,partial);
		m_280072_(graphics,mouseX,mouseY);
	}
	
	@Override
	public boolean m_6375_(double x,double y,int button) {
		for(int i=0;i<3;i++) {
			// Hit boxes match the 8x8 toggles at 176, 8 + 12 i.
			if((x>=f_97735_+176&&x<f_97735_+176+8)&&(y>=f_97736_+8+12*i&&y<f_97736_+8+12*i+8)) {
				// Toggle i is the pair of buttons 2i (on) and 2i+1 (off), chosen from the current state. The local
				// flag is flipped too, so the toggle changes at once.
				this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_,2*i+(toggle(i)?1:0));
				toggle(i,!toggle(i));
				return true;
			}
		}
		return super.m_6375_(x,y,button);
	}
	
	/** Toggle 0 is essentia mode, 1 auto-start, 2 disguise. */
	protected boolean toggle(int index) {
		// Any index other than 0 or 1 falls to disguise, so the setter below must use the same
		// mapping.
		return switch(index) {
			case 0 -> this.f_97732_.machine.useEssentia;
			case 1 -> this.f_97732_.machine.autoStart;
			default -> this.f_97732_.machine.disguise;
		};
	}
	
	protected void toggle(int index,boolean on) {
		switch(index) {
			case 0 -> this.f_97732_.machine.useEssentia=on;
			case 1 -> this.f_97732_.machine.autoStart=on;
			default -> this.f_97732_.machine.disguise=on;
		}
	}
}
