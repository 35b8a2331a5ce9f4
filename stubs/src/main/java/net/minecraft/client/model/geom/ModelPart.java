// Stand-in for Minecraft's ModelPart: draws its boxes (six quads each, pixels scaled to blocks) and its children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;
import org.joml.Vector4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

public class ModelPart {
    private static final int[][] FACES = { { 0, 1, 3, 2 }, { 4, 6, 7, 5 }, { 0, 4, 5, 1 }, { 2, 3, 7, 6 }, { 0, 2, 6, 4 }, { 1, 5, 7, 3 } };
    private final List<CubeListBuilder.Cube> cubes;
    private final PartPose pose;
    private final Map<String, ModelPart> children;
    private final int textureWidth, textureHeight;

    public ModelPart(List<CubeListBuilder.Cube> cubes, PartPose pose, Map<String, ModelPart> children, int textureWidth, int textureHeight) {
        this.cubes = cubes;
        this.pose = pose;
        this.children = children;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104301_(PoseStack stack, VertexConsumer consumer, int light, int overlay) {
        m_104306_(stack, consumer, light, overlay, 1, 1, 1, 1);
    }

    /** Draws the boxes tinted by the colour. */
    public void m_104306_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // No visibility check here; a hidden part in Minecraft draws nothing, children included.
        stack.m_85836_();
        stack.m_252880_(pose.x() / 16f, pose.y() / 16f, pose.z() / 16f);
        stack.m_252781_(new Quaternionf().rotationZYX(pose.zRot(), pose.yRot(), pose.xRot()));
        for (CubeListBuilder.Cube cube : cubes) {
            for (int[] face : FACES) {
                for (int corner : face) {
                    Vector4f at = stack.m_85850_().m_252922_().transform(new Vector4f((cube.x() + ((corner >> 2) & 1) * cube.width()) / 16f,
                        (cube.y() + ((corner >> 1) & 1) * cube.height()) / 16f, (cube.z() + (corner & 1) * cube.depth()) / 16f, 1));
                    // Every corner gets the box's texture origin and an upward normal; Minecraft
                    // gives each face its own texture region and its facing normal.
                    consumer.m_5954_(at.x, at.y, at.z, red, green, blue, alpha, (float) cube.u() / textureWidth, (float) cube.v() / textureHeight,
                        overlay, light, 0, 1, 0);
                }
            }
        }
        children.values().forEach(child -> child.m_104306_(stack, consumer, light, overlay, red, green, blue, alpha));
        stack.m_85849_();
    }
}
