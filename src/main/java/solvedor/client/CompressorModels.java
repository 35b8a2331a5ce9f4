/*
 * Static factories that bake the essentia compressor's two looks, the formed stack and a single
 * unformed block, each against its own texture size. Neither method keeps state.
 */
package solvedor.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Each call builds a new part from code; the compressor renderer keeps its parts in fields. The
 * renderer turns both upside down, so y grows downwards here.
 */
public class CompressorModels {

    /**
     * The lower half of the formed three-high stack, from its middle (y 0) down to its floor (y
     * 24). The renderer draws it a second time turned over for the upper half.
     */
    public static ModelPart formed() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The base's box uses 16 + 6 = 22 texture rows, so the body's UV begins right after it at
        // v 22.
        root.m_171599_("base", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-8.0F, 18.0F, -8.0F, 16.0F, 6.0F, 16.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-6.0F, 4.0F, -6.0F, 12.0F, 14.0F, 12.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The neck starts where the body's rows end, at v 48. Its 6 + 4 = 10 rows end at v 58,
        // inside the 64-row texture.
        root.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 4.0F, 6.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // A 64×64 texture holds every UV box. The body at v 22 spans rows 22–48.
        return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
    }

    /**
     * One unformed block. The renderer's offset of 2.877 blocks puts the block's floor at y 38 and
     * its top at y 22.
     */
    public static ModelPart packed() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("block", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-8.0F, 22.0F, -8.0F, 16.0F, 16.0F, 16.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 16×16×16 box needs 64 columns and 32 rows of texture.
        return LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
    }

}
