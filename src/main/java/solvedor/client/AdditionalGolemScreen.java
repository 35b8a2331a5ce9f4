/*
 * Swaps the standard golem settings screen for this subclass when the golem is silverwood or
 * breaking, then draws extra detail. opening reacts to Forge's screen-opening event and rebuilds
 * the screen from the original's menu and title with the local player's inventory. m_7286_ lets
 * the parent draw first, then overlays silverwood slot frames and any contained fluid for cores
 * with an inventory. For breaking golems, m_280003_ replaces the blurb with a threat or break-core
 * text chosen by a value rolled once at construction.
 */
package solvedor.client;

import solvedor.golem.GadGolems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.GolemScreen;
import tc4revival.client.LegacyGui;
import tc4revival.content.GolemCoreType;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMenu;

/**
 * Golem screen variant for silverwood and breaking golems.
 *
 * <p>Silverwood golems with an inventory core get their sample slots drawn with the silverwood
 * slot texture (showing the contained fluid for liquid cores); breaking golems replace the
 * core blurb with a breaking / threat text.</p>
 */
@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class AdditionalGolemScreen extends GolemScreen
{
    /**
     * Fixed for the life of this screen: -1 selects the break-core blurb, and any other value
     * selects a golemthreat.<n>.text key.
     */
    protected final int threat;

    public AdditionalGolemScreen(final GolemMenu menu, final Inventory inventory, final Component title)
    {
        super(menu, inventory, title);
        final RandomSource random = menu.golem().m_217043_();
        // A threat value is only drawn for advanced configurations when m_188503_(4) returns 0;
        // every other case keeps -1.
        this.threat = menu.golem().configuration().advanced() && random.m_188503_(4) == 0
                ? random.m_188503_(9) : -1;
    }

    /**
     * Replace the standard settings screen with this variant for a silverwood / breaking golem.
     */
    @SubscribeEvent
    public static void opening(final ScreenEvent.Opening event)
    {
        // Skips screens that are already this subclass, so the replacement set below is not
        // wrapped a second time.
        if (!(event.getNewScreen() instanceof GolemScreen screen) || screen instanceof AdditionalGolemScreen)
        {
            return;
        }
        final GolemEntity golem = screen.m_6262_().golem();
        final LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Without a local player there is no inventory to pass, so the standard screen stays.
        if (player != null && (GadGolems.silverwood(golem) || GadGolems.breaking(golem)))
        {
            event.setNewScreen(new AdditionalGolemScreen(screen.m_6262_(),
                    player.m_150109_(), screen.m_96636_()));
        }
    }

    @Override
    protected void m_7286_(final GuiGraphics graphics, final float delta, final int mouseX, final int mouseY)
    {
        // The parent draws first so the slot frames below sit on top of its background.
        super.m_7286_(graphics, delta, mouseX, mouseY);
        final GolemEntity golem = this.f_97732_.golem();
        final GolemCoreType core = golem.configuration().core();
        if (!GadGolems.silverwood(golem) || core == null || !core.hasInventory)
        {
            return;
        }
        // At most six sample slots, laid out in columns of two; e.g. i = 3 sits one column right
        // (x + 28) and on the second row (y + 31).
        for (int i = 0; i < Math.min(6, this.f_97732_.sampleCount()); i++)
        {
            final int x = this.f_97735_ + 96 + (i / 2) * 28;
            final int y = this.f_97736_ + 12 + (i % 2) * 31;
            LegacyGui.blit(graphics, ResourceLocation.parse("gadomancy:textures/gui/silverwood_slot.png"),
                    x, y, 0.0F, 0.0F, 24, 24, 24, 24);
            if (core == GolemCoreType.LIQUID)
            {
                // A sample holding no fluid falls back to FluidStack.EMPTY and gets only the
                // frame.
                final FluidStack fluid = FluidUtil.getFluidContained(
                        this.f_97732_.displayedSample(i)).orElse(FluidStack.EMPTY);
                if (!fluid.isEmpty())
                {
                    final ResourceLocation texture = IClientFluidTypeExtensions.of(fluid.getFluid())
                            .getStillTexture(fluid);
                    if (texture != null)
                    {
                        // The fluid sprite is inset 4 pixels inside the 24-pixel frame and drawn
                        // 16 pixels square.
                        LegacyGui.blit(graphics, x + 4, y + 4, 0, 16, 16, this.f_96541_
                                .m_91258_(InventoryMenu.f_39692_).apply(texture));
                    }
                }
            }
        }
    }

    @Override
    protected void m_280003_(final GuiGraphics graphics, final int mouseX, final int mouseY)
    {
        // Golems that are not breaking keep the parent's blurb unchanged.
        if (!GadGolems.breaking(this.f_97732_.golem()))
        {
            super.m_280003_(graphics, mouseX, mouseY);
            return;
        }
        final MutableComponent text = Component.m_237115_(this.threat >= 0
                ? "golemthreat." + this.threat + ".text" : "gadomancy.golemblurb.breakcore");
        // The 0.5 factors given to m_85841_ are applied between m_85836_ and m_85849_, so they
        // affect only this text; the coordinates below are in that scaled space.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(0.5F, 0.5F, 0.5F);
        int y = 22;
        for (final FormattedCharSequence line : this.f_96547_.m_92923_(text, 110))
        {
            graphics.m_280649_(this.f_96547_, line, 80, y, 0xDDDDDD, false);
            y += this.f_96547_.f_92710_;
        }
        if (this.f_97732_.maxPage() > 0)
        {
            // Shown only when there is more than one page, counted from 1; e.g. page 0 with
            // maxPage 2 reads 1/3.
            graphics.m_280056_(this.f_96547_, (this.f_97732_.page() + 1) + "/"
                    + (this.f_97732_.maxPage() + 1), 323, 140, 0xDDDDDD, false);
        }
        graphics.m_280168_().m_85849_();
    }
}
