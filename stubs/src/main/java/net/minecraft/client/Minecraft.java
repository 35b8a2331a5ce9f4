// Stand-in for Minecraft's client: the one instance, its player and the renderers' shared parts. resourcePacks loads
// the mod on the client side and takes in the packs the mods' repository sources find; setUp runs the client set-up
// (renderers, colours, reload listeners, shaders), starts the in-process server and joins its overworld. Each tick
// the server ticks, the client level takes in what it sent and ticks; each frame draws the entities and block
// entities that have a renderer, the particles, the items in hand, the HUD and the open screen into the recording
// buffers, posting Forge's render events, and returns what each drew. The server's open-screen and research-book
// messages open screens here, after the level took in what came before them.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.client.ResearchBrowserScreen;
import tc4revival.research.ResearchBookOpening;

public class Minecraft {
    /** Full light, and no damage or hurt tint. */
    private static final int LIGHT = 0xF000F0, OVERLAY = 10 << 16;
    /** How far the player reaches to aim at a block. */
    private static final double PICK_RANGE = 4.5;
    private static final Minecraft INSTANCE = new Minecraft();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemColors itemColors = new ItemColors();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ReloadableResourceManager resources = new ReloadableResourceManager();
    private final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();
    private final Map<EntityType<?>, EntityRendererProvider<?>> entityProviders = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityProviders = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityRenderers);
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new LinkedHashMap<>();
    private MinecraftServer server;
    private ServerPlayer serverPlayer;
    private final LanguageManager languageManager = new LanguageManager();
    private boolean pause;
    /** The level the client shows; none until one is joined. */
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Font f_91062_ = new Font();
    /** The HUD, drawn each frame before the open screen. */
    public final Gui f_91065_ = new Gui(this);
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    /** The open screen; none while playing. */
    public Screen f_91080_;
    /** What the player aims at, picked each frame. */
    public HitResult f_91077_;

    /** One draw of a frame: who drew (a renderer and what it drew, an event, the particles), the render type, its texture and shader, vertices. */
    public record Drawn(String by, RenderType type, ResourceLocation texture, String shader, int vertices) {
        @Override
        public String toString() {
            return by + ": " + vertices + " vertices " + type.name() + (texture == null ? "" : " " + texture) + (shader == null ? "" : " shader " + shader);
        }
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public static boolean m_91405_() {
        return INSTANCE.f_91066_.m_232060_().m_231551_() != GraphicsStatus.FAST;
    }

    /** Loads the mod on the client side and takes in the client resource packs the mods' repository sources find. */
    public void resourcePacks() {
        ModLoader.load(Dist.CLIENT);
        List<RepositorySource> sources = new ArrayList<>();
        ModLoader.postModBus(() -> new AddPackFindersEvent(PackType.CLIENT_RESOURCES, sources::add));
        for (RepositorySource source : sources) source.m_7686_(resources::add);
    }

    /** The client set-up after the resource packs, the in-process server and joining its overworld; runs once. */
    public synchronized void setUp() {
        if (server != null) return;
        ModLoader.load(Dist.CLIENT);
        ModLoader.dispatch(FMLClientSetupEvent::new);
        ModLoader.postModBus(() -> new RegisterColorHandlersEvent.Item(itemColors));
        ModLoader.postModBus(() -> new RegisterClientReloadListenersEvent(reloadListeners));
        ModLoader.postModBus(() -> new EntityRenderersEvent.RegisterRenderers(entityProviders, blockEntityProviders));
        reload();
        server = new MinecraftServer(FMLPaths.GAMEDIR.get().resolve("saves").resolve("world"));
        ServerLevel overworld = server.m_129783_();
        serverPlayer = new ServerPlayer(server, overworld, new GameProfile(UUID.randomUUID(), "Player"));
        overworld.m_8834_(serverPlayer);
        new ServerGamePacketListenerImpl(server, new Connection() {
            @Override
            public void m_129512_(Packet<?> packet) {
                // Handled in order: the level first takes in what the server sent before it.
                f_91073_.receive();
                if (packet instanceof PlayMessages.OpenContainer open) PlayMessages.OpenContainer.handle(open, Minecraft.this);
                else if (packet instanceof ResearchBookOpening.Open) m_91152_(new ResearchBrowserScreen());
            }
        }, serverPlayer);
        f_91072_ = new MultiPlayerGameMode(serverPlayer);
        f_91073_ = new ClientLevel(overworld, new Connection());
        f_91074_ = new LocalPlayer(f_91073_, serverPlayer.m_36316_());
        f_91074_.m_20234_(serverPlayer.m_19879_());
        f_91074_.m_146884_(serverPlayer.m_20182_());
        f_91073_.addPlayer(f_91074_);
    }

    /** Reloads the resources: the renderers are made again, the shaders and the language loaded, then the reload listeners hear of it. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void reload() {
        blockEntityProviders.forEach((type, provider) -> blockEntityRenderers.put(type,
            provider.m_173570_(new BlockEntityRendererProvider.Context())));
        entityProviders.forEach((type, provider) -> entityRenderers.put(type,
            ((EntityRendererProvider) provider).m_174009_(new EntityRendererProvider.Context())));
        ModLoader.postModBus(() -> new RegisterShadersEvent(resources));
        languageManager.m_6213_(resources);
        reloadListeners.forEach(listener -> listener.m_6213_(resources));
    }

    /** One tick: the player's place goes to the server, the server ticks, the level takes in what it sent and ticks. */
    public void tick() {
        serverPlayer.m_7678_(f_91074_.m_20185_(), f_91074_.m_20186_(), f_91074_.m_20189_(), f_91074_.m_146908_(), f_91074_.m_146909_());
        // The server ticks here, on the calling thread and in step with the client, whereas
        // Minecraft's integrated server runs on a thread of its own.
        server.tick();
        f_91073_.receive();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91073_.tick();
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws one frame, seen from the player's eyes, and returns what was drawn, in order. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<Drawn> frame(float partialTick) {
        List<Drawn> drawn = new ArrayList<>();
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        buffers.takeDrawn();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        Camera camera = f_91063_.m_109153_();
        // The eye height is fixed at 1.62 above the feet; Minecraft's camera follows the entity's
        // current eye height, which is lower when crouching.
        camera.setPosition(f_91074_.m_20182_().m_82520_(0, 1.62, 0));
        f_91077_ = f_91073_.m_45547_(new ClipContext(camera.m_90583_(), camera.m_90583_().m_82549_(f_91074_.m_20154_().m_82490_(PICK_RANGE)),
            ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, f_91074_));
        PoseStack pose = new PoseStack();
        for (Entity entity : List.copyOf((List<Entity>) f_91073_.allEntities())) {
            EntityRenderer renderer = entityRenderers.get(entity.m_6095_());
            if (renderer == null && !(entity instanceof Player)) continue;
            pose.m_85836_();
            Vec3 at = entity.m_20182_().m_82546_(camera.m_90583_());
            pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!(entity instanceof LivingEntity living) || !pre(living, pose, buffers, partialTick)) {
                // Every entity gets full light and its current yaw; Minecraft reads the packed
                // light where the entity stands and blends the yaw by partialTick.
                if (renderer != null) renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, LIGHT);
                // A player has no model here: it is drawn as the armour it wears, each piece as its item.
                else for (ItemStack piece : ((Player) entity).m_150109_().f_35975_) {
                    itemRenderer.m_269128_(piece, ItemDisplayContext.NONE, LIGHT, OVERLAY, pose, buffers, f_91073_, 0);
                }
                if (entity instanceof LivingEntity living) post(living, pose, buffers, partialTick);
            }
            pose.m_85849_();
            record(drawn, (renderer == null ? "player" : renderer.getClass().getSimpleName()) + " "
                + ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()) + " #" + entity.m_19879_(), buffers);
        }
        for (BlockEntity entity : List.copyOf((java.util.Collection<BlockEntity>) f_91073_.blockEntities())) {
            BlockEntityRenderer renderer = blockEntityRenderers.get(entity.m_58903_());
            // Every block entity with a renderer is drawn, all at full light, with none of the
            // view-distance or frustum culling that Minecraft applies.
            if (renderer == null) continue;
            pose.m_85836_();
            Vec3 at = Vec3.m_82528_(entity.m_58899_()).m_82546_(camera.m_90583_());
            pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
            renderer.m_6922_(entity, partialTick, pose, buffers, LIGHT, OVERLAY);
            pose.m_85849_();
            record(drawn, renderer.getClass().getSimpleName() + " " + entity.m_58899_().m_123341_() + " " + entity.m_58899_().m_123342_() + " " + entity.m_58899_().m_123343_(), buffers);
        }
        // Only these three level stages are posted; Forge's level renderer also posts others, such
        // as AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_ENTITIES and AFTER_WEATHER.
        stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, pose, partialTick, camera, drawn, buffers);
        stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose, partialTick, camera, drawn, buffers);
        f_91061_.render(buffers, camera, partialTick);
        record(drawn, "particles", buffers);
        stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, partialTick, camera, drawn, buffers);
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = f_91074_.m_21120_(hand);
            BlockEntityWithoutLevelRenderer renderer = stack.m_41619_() ? null : IClientItemExtensions.of(stack).getCustomRenderer();
            // A held item is drawn in hand only when it has a custom Forge renderer; Minecraft's
            // in-hand renderer draws every held item, and the bare arm when the hand is empty.
            if (renderer == null) continue;
            renderer.m_108829_(stack, hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, new PoseStack(), buffers, LIGHT, OVERLAY);
            record(drawn, "item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " in " + hand, buffers);
        }
        GuiGraphics hud = new GuiGraphics();
        f_91065_.m_280421_(hud, partialTick);
        gui(drawn, "hud", hud);
        if (f_91080_ != null) {
            // The stand-in has no mouse: nothing is hovered.
            GuiGraphics graphics = new GuiGraphics();
            f_91080_.m_88315_(graphics, -1, -1, partialTick);
            gui(drawn, "screen " + f_91080_.getClass().getSimpleName(), graphics);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
        record(drawn, "RenderTickEvent END", buffers);
        return drawn;
    }

    /** RenderPlayerEvent.Pre for a player, then RenderLivingEvent.Pre; true when either cancelled the draw. */
    private static boolean pre(LivingEntity living, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        return living instanceof Player player && cancelled(new RenderPlayerEvent.Pre(player, partialTick, pose, buffers))
            || cancelled(new RenderLivingEvent.Pre<>(living));
    }

    private static void post(LivingEntity living, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(living));
        if (living instanceof Player player) MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, partialTick, pose, buffers));
    }

    private static boolean cancelled(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    private static void stage(RenderLevelStageEvent.Stage stage, PoseStack pose, float partialTick, Camera camera, List<Drawn> drawn,
            MultiBufferSource.BufferSource buffers) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, partialTick, camera));
        record(drawn, "RenderLevelStageEvent " + stage, buffers);
    }

    /** What a gui drew: each a quad of the gui render type. */
    private static void gui(List<Drawn> drawn, String by, GuiGraphics graphics) {
        for (GuiGraphics.Drawn one : graphics.drawn()) drawn.add(new Drawn(by + " " + one.what(), new RenderType("gui", one.texture()), one.texture(), null, 4));
    }

    private static void record(List<Drawn> drawn, String by, MultiBufferSource.BufferSource buffers) {
        for (MultiBufferSource.BufferSource.Batch batch : buffers.takeDrawn()) drawn.add(new Drawn(by, batch.type(), batch.texture(), batch.shader(), batch.vertices()));
    }

    /** Opens the screen (Forge's ScreenEvent.Opening may replace it) at the gui size of an 854x480 window; null closes it. */
    public void m_91152_(Screen screen) {
        if (screen != null) {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(screen);
            MinecraftForge.EVENT_BUS.post(opening);
            screen = opening.getNewScreen();
        }
        // Here the old screen gets no removed() call, and null never turns into the title or death
        // screen as it can in Minecraft's setScreen.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    public boolean m_91104_() {
        // This is never set here, so it is always false; Minecraft sets it while a pausing screen
        // is open in a single-player game.
        return pause;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public LanguageManager m_91102_() {
        return languageManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** The entity the camera looks from: the player. */
    public Entity m_91288_() {
        return f_91074_;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public ResourceManager m_91098_() {
        return resources;
    }

    public ItemColors itemColors() {
        return itemColors;
    }

    /** The in-process server; none before setUp. */
    public MinecraftServer m_91092_() {
        return server;
    }

    /** The sprites of an atlas, by texture name. */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        // The atlas argument is ignored and each call makes a new sprite; Minecraft looks the name
        // up among that atlas's stitched sprites.
        return TextureAtlasSprite::new;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
