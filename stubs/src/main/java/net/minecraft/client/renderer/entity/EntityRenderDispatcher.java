// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type, and the camera's turn, which
// billboards face.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers;

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRenderer<?>> renderers) {
        this.renderers = renderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Quaternionf m_253208_() {
        return Minecraft.m_91087_().f_91063_.m_109153_().m_253121_();
    }
}
