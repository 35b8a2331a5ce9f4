// Stand-in for Minecraft's BookModel: the enchanting-table book's covers, spine and pages, drawn through ModelPart.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class BookModel {
    private final ModelPart root;

    public BookModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition m_170476_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("left_lid", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-6, -5, -0.005f, 6, 10, 0.005f), PartPose.m_171419_(0, 0, -1));
        root.m_171599_("right_lid", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171481_(0, -5, -0.005f, 6, 10, 0.005f), PartPose.m_171419_(0, 0, 1));
        root.m_171599_("seam", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171481_(-1, -5, 0, 2, 10, 0.005f), PartPose.m_171419_(0, 0, 0));
        root.m_171599_("left_pages", CubeListBuilder.m_171558_().m_171514_(0, 10).m_171481_(0, -4, -0.99f, 5, 8, 1), PartPose.m_171419_(0, 0, 0));
        // No flipping pages are laid out; Minecraft's book also has two, which turn with the page
        // flip.
        root.m_171599_("right_pages", CubeListBuilder.m_171558_().m_171514_(12, 10).m_171481_(0, -4, -0.01f, 5, 8, 1), PartPose.m_171419_(0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /** The page and lid angles are not rebuilt: the book is drawn as laid out. */
    public void m_102292_(float time, float rightPageFlip, float leftPageFlip, float open) {
    }

    public void m_102316_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // The colour is dropped, so the book is drawn untinted; Minecraft passes it on to every
        // part.
        root.m_104301_(pose, consumer, light, overlay);
    }
}
