/*
 * Builds two small cuboid models in code and bakes them into parts ready to render. Each method
 * adds named boxes to a fresh mesh root. Every box has a texture offset, a box origin and a size
 * in pixels, plus a pivot pose with rotations in radians (0.7853982 is 45 degrees, 0.3490659 is 20
 * degrees). The mesh is then baked against its texture size.
 */
package solvedor.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class ManipulationModels {

    /**
     * Four boxes share one pivot and are tilted to different angles about the same axis, on an 8
     * by 16 texture; each call returns a new part.
     */
    public static ModelPart random() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("shape2", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171481_(-1.0F, -2.0F, 0.41F, 2.0F, 2.0F, 1.0F), PartPose.m_171423_(0.0F, 22.0F, 4.0F, 0.0F, 0.0F, 0.0F));
        root.m_171599_("shape3", CubeListBuilder.m_171558_().m_171514_(0, 8).m_171481_(-1.0F, -3.4F, 1.0F, 2.0F, 2.0F, 1.0F), PartPose.m_171423_(0.0F, 22.0F, 4.0F, 0.3490659F, 0.0F, 0.0F));
        root.m_171599_("shape4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.0F, -1.0F, 0.0F, 2.0F, 4.0F, 1.0F), PartPose.m_171423_(0.0F, 22.0F, 4.0F, -0.7853982F, 0.0F, 0.0F));
        root.m_171599_("shape5", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171481_(-1.0F, -4.25F, 2.24F, 2.0F, 2.0F, 1.0F), PartPose.m_171423_(0.0F, 22.0F, 4.0F, 0.7853982F, 0.0F, 0.0F));

        // Texture coordinates are divided by this width and height, so they must match the image
        // used when drawing.
        return LayerDefinition.m_171565_(mesh, 8, 16).m_171564_();
    }

    /**
     * Five boxes with their own pivots, on a 32 by 32 texture; each call returns a new part.
     */
    public static ModelPart portal() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("shape1", CubeListBuilder.m_171558_().m_171514_(0, 3).m_171481_(-1.0F, -2.0F, 0.41F, 2.0F, 5.0F, 1.0F), PartPose.m_171423_(0.0F, 20.0F, 3.533333F, 0.0F, 0.0F, 0.0F));
        root.m_171599_("shape2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 1.0F), PartPose.m_171423_(0.0F, 23.0F, 3.5F, -0.7853982F, 0.0F, 0.0F));
        root.m_171599_("shape3", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(0.0F, 0.0F, 0.0F, 2.0F, 2.0F, 1.0F), PartPose.m_171423_(-1.0F, 21.0F, 2.5F, 0.7853982F, 0.0F, 0.0F));
        root.m_171599_("shape4", CubeListBuilder.m_171558_().m_171514_(0, 9).m_171481_(0.0F, 0.0F, 0.0F, 2.0F, 2.0F, 1.0F), PartPose.m_171423_(-1.0F, 19.0F, 2.5F, 0.7853982F, 0.0F, 0.0F));
        root.m_171599_("shape5", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171481_(0.0F, -1.0F, 0.03F, 2.0F, 4.0F, 1.0F), PartPose.m_171423_(-1.0F, 18.0F, 3.5F, 0.7853982F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32).m_171564_();
    }

}
