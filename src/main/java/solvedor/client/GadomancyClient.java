/*
 * Connects client-only code to the mod. Client setup installs client effect callbacks into static
 * hooks on common classes and registers research page renderers, menu screens and item model
 * properties. Separate mod-bus handlers register item color tints and the block entity and entity
 * renderers. Setup work goes through enqueueWork instead of running directly in the event.
 */
package solvedor.client;

import solvedor.Gadomancy;
import solvedor.aura.AuraPylonEntity;
import solvedor.compressor.DarknessElementEntity;
import solvedor.compressor.EssentiaCompressorEntity;
import solvedor.disguise.DisguiseNetwork;
import solvedor.item.AuraCoreItem;
import solvedor.knowledge.KnowledgeBookEntity;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import tc4revival.client.GolemRenderer;

import thaumcraft.api.client.ResearchPageRenderers;

// Client-side registration of effects, screens, research pages, item properties, colors and renderers.
@Mod.EventBusSubscriber(modid = "gadomancy", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GadomancyClient {
    /**
     * Everything after this assignment depends on these hooks being set; before that, the common
     * classes' CLIENT_EFFECTS and CLIENT_BUBBLES fields hold whatever they held by default.
     */
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // hook the client-side effects into the common classes' static entry points
        event.enqueueWork(() -> {
            DynamicResearchIcons.setup();
            EssentiaCompressorEntity.CLIENT_EFFECTS = CompressorEffects::tick;
            DarknessElementEntity.CLIENT_EFFECTS = CompressorEffects::darkness;
            AuraPylonEntity.CLIENT_EFFECTS = AuraPylonEffects::tick;
            ResearchPageRenderers.register(
                    net.minecraft.resources.ResourceLocation.parse("gadomancy:aura_effect_list"),
                    AuraEffectPage::new);
            DisguiseNetwork.CLIENT_BUBBLES = DisguiseBubbles::emit;
            // golem item model variant from its "advanced" and "core" tags
            net.minecraft.client.renderer.item.ItemProperties.register(
                    Gadomancy.SILVERWOOD_GOLEM.get(),
                    net.minecraft.resources.ResourceLocation.parse("gadomancy:golem_configuration"),
                    (stack, level, entity, seed) -> !stack.m_41782_() ? 0
                            : ((stack.m_41783_().m_128441_("advanced") ? 1 : 0)
                            + (stack.m_41783_().m_128441_("core") ? 2 : 0)) / 3.0F);
            // The invisible flag is false when the page data lacks the key, and it is only read
            // when present.
            ResearchPageRenderers.register(
                    net.minecraft.resources.ResourceLocation.parse("gadomancy:armor_disguise"),
                    data -> new DisguiseRecipePage(data.has("invisible") && data.get("invisible").getAsBoolean()));
            KnowledgeBookEntity.CLIENT_EFFECTS = KnowledgeBookRenderer::effects;
            // Each menu type opens its own screen; the lambda forwards the menu, player inventory
            // and title unchanged.
            MenuScreens.m_96206_(Gadomancy.CLAW_MENU.get(),
                    (menu, inventory, title) -> new InfusionClawScreen(menu, inventory, title));
            MenuScreens.m_96206_(Gadomancy.PACKAGER_MENU.get(),
                    (menu, inventory, title) -> new PackagerScreen(menu, inventory, title));
            ResearchPageRenderers.register(
                    net.minecraft.resources.ResourceLocation.parse("gadomancy:remote_jar_recipe"),
                    data -> new RemoteJarRecipePage());
            ResearchPageRenderers.register(
                    new net.minecraft.resources.ResourceLocation("gadomancy", "packager_recipe"),
                    data -> new PackagerRecipePage());
            // the essentia-wrapper visual variant of the packages
            for (var item : java.util.List.of(Gadomancy.PACKAGE.get(), Gadomancy.DISGUISED_PACKAGE.get()))
                net.minecraft.client.renderer.item.ItemProperties.register(item,
                        new net.minecraft.resources.ResourceLocation("gadomancy", "essentia_wrapper"),
                        (stack, level, entity, seed) -> stack.m_41782_() && stack.m_41783_().m_128471_("essentia_wrapper") ? 1 : 0);
        });
    }

    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Item event) {
        // the darkness element is tinted black
        event.register((stack, layer) -> 0, Gadomancy.DARKNESS_ELEMENT.get());
        // tintindex 0 takes the core's own color; other layers stay untinted
        for (var core : Gadomancy.AURA_CORES.values())
            event.register((stack, layer) -> layer == 0
                            ? ((AuraCoreItem) stack.m_41720_()).color() : 0xFFFFFF,
                    core.get());
    }

    /**
     * Renderers are bound per registered type; each factory receives the renderer context.
     */
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(Gadomancy.MANIPULATOR_BE.get(), ManipulatorRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.FOCUS_BE.get(), ManipulationFocusRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.PILLAR_BE.get(), ManipulatorPillarRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.PORTAL_BE.get(), AdditionalPortalRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.EXTENDED_NODE_BE.get(), ExtendedNodeRenderer::new);
        // the extended jar reuses TC4's node-jar renderer on our own block entity
        event.registerBlockEntityRenderer(Gadomancy.EXTENDED_JAR_BE.get(),
                context -> (BlockEntityRenderer) new tc4revival.client.NodeJarRenderer(context));
        // The darkness, held essence, held research and aura entities are each drawn as a plain
        // dropped item.
        event.registerEntityRenderer(Gadomancy.DARKNESS_ENTITY.get(), net.minecraft.client.renderer.entity.ItemEntityRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.COMPRESSOR_BE.get(), EssentiaCompressorRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.ANCIENT_PEDESTAL_BE.get(),
                context -> new AncientPedestalRenderer(context));
        event.registerEntityRenderer(Gadomancy.HELD_ESSENCE.get(), net.minecraft.client.renderer.entity.ItemEntityRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.PYLON_BE.get(), AuraPylonRenderer::new);
        event.registerEntityRenderer(Gadomancy.SILVERWOOD_ENTITY.get(), GolemRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.CLAW_BE.get(), InfusionClawRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.REMOTE_JAR_BE.get(), RemoteJarRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.KNOWLEDGE_BOOK_BE.get(), KnowledgeBookRenderer::new);
        event.registerEntityRenderer(Gadomancy.HELD_RESEARCH.get(), net.minecraft.client.renderer.entity.ItemEntityRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.PACKAGER_BE.get(), PackagerRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.DROPPER_BE.get(), DropperRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.STICKY_BE.get(), StickyJarRenderer::new);
        event.registerBlockEntityRenderer(Gadomancy.PROTECTOR_BE.get(), BlockProtectorRenderer::new);
        event.registerEntityRenderer(Gadomancy.AURA_ENTITY.get(), net.minecraft.client.renderer.entity.ItemEntityRenderer::new);
    }
}
