// Stand-in for the host mod's node jar renderer: its item renderer (drawing is not rebuilt).
package tc4revival.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public class NodeJarRenderer {
    private static BlockEntityWithoutLevelRenderer item;

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        if (item == null) item = new BlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        return item;
    }
}
