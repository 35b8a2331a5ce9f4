// Stand-in for Minecraft's client: the one instance and the renderers' shared parts.
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private boolean pause;
    /** The level the client shows; none until one is joined. */
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();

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

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
