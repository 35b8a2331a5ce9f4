// Stand-in for Minecraft's client: the one instance, its player and the renderers' shared parts.
package net.minecraft.client;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.resources.ResourceLocation;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final LanguageManager languageManager = new LanguageManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    /** The client's resources: the assets on the class path (the mods' and the game's own). */
    private final ResourceManager resourceManager = (path, filter) -> {
        Map<ResourceLocation, List<Resource>> found = new TreeMap<>();
        DataPacks.files("assets", path).forEach((id, file) -> {
            if (!filter.test(id)) return;
            try {
                found.put(id, List.of(new Resource(file.toUri().toURL())));
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        });
        return found;
    };
    private boolean pause;
    public final ParticleEngine f_91061_ = new ParticleEngine();
    /** The level the client shows; none until one is joined. */
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    public LocalPlayer f_91074_;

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
        return resourceManager;
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public static boolean m_91405_() {
        return INSTANCE.f_91066_.m_232060_().m_231551_() != GraphicsStatus.FAST;
    }

    public boolean m_91104_() {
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

    /** The sprites of an atlas, by texture name. */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return TextureAtlasSprite::new;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
