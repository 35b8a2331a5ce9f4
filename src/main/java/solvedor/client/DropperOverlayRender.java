/*
 * Supplies render types that copy another type's settings but draw with a custom shader loaded
 * during shader registration. wrap returns the copy for a given type, and the registration handler
 * fills the shader field. Each copy reads that field only when its setup runs, so it sees whatever
 * instance was loaded last.
 */
package solvedor.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DropperOverlayRender extends RenderType {
  /**
   * The constructor is private and not called here. Extending RenderType is what gives access to
   * the protected constructor and accessors used below.
   */
  private DropperOverlayRender() {
    super("unused", DefaultVertexFormat.f_85820_, VertexFormat.Mode.QUADS, 256, false, false, () -> {
    }, () -> {
    });
  }

  private static ShaderInstance shader;

  // Copies of the original render types that draw with the overlay shader
  private static final Function<RenderType, RenderType> TYPES = Util.m_143827_(original -> new RenderType("gadomancy_dropper_overlay", original.m_110508_(), original.m_173186_(), original.m_110507_(), false, false, () -> {
    // The copy runs the original's setup first and then replaces its shader with the overlay
    // shader. Clearing is left to the original.
    original.m_110185_();
    RenderSystem.setShader(() -> shader);
  }, original::m_110188_) {
  });

  public static RenderType wrap(RenderType original) {
    // Util.m_143827_ caches one copy per original type, so repeated calls every frame reuse the
    // same instance.
    return TYPES.apply(original);
  }

  @SubscribeEvent
  public static void register(RegisterShadersEvent event) throws IOException {
    // The callback stores the loaded instance, and shader stays null until it runs.
    event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("gadomancy", "dropper_overlay"), DefaultVertexFormat.f_85820_), value -> shader = value);
  }
}
