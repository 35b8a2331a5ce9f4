// Stand-in for Minecraft's EntityRenderDispatcher: the camera's turn, which billboards face.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;

public class EntityRenderDispatcher {
    public Quaternionf m_253208_() {
        return Minecraft.m_91087_().f_91063_.m_109153_().m_253121_();
    }
}
