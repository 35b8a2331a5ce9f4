/*
 * Three static factories each build a fresh ModelPart from a mesh and bake it against its own
 * texture size. Every part is one face plus trim at z -7, so the renderer's four quarter turns
 * close a square shell. Middle, bottom and top are independent: each call returns a new part with
 * no shared state.
 */
package solvedor.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * One side of each pylon section, built from code; AuraPylonRenderer draws it four times, a quarter turn apart. The
 * block spans model y 8 to 24: the middle is drawn upright from half a block down, the bottom and top turned over
 * (y growing downward) from a block and a half up, so y 24 is the block's floor for all three.
 */
public class AuraPylonModels {

    /**
     * The side spans x -6 to 6 and the edge x -7 to -6 at the same depth, so after four turns the
     * edges fill the corners the sides leave open.
     */
    public static ModelPart middle() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("side", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-6.0F, 8.0F, -7.0F, 12.0F, 16.0F, 1.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("edge", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171481_(-7.0F, 8.0F, -7.0F, 1.0F, 16.0F, 1.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 12×16×1 side takes v 0–16 and the edge below it v 17–33 of a 32×64 texture.
        return LayerDefinition.m_171565_(mesh, 32, 64).m_171564_();
    }

    /**
     * In the turned-over frame the 4 px foot (y 20–24) rests on the floor, and the 12 px side
     * rises from it to y 8.
     */
    public static ModelPart bottom() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("foot", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-7.0F, 20.0F, -7.0F, 14.0F, 4.0F, 2.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The foot's box uses 2 + 4 = 6 texture rows, so the side starts at v 6 and runs to v 19.
        root.m_171599_("side", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171481_(-6.0F, 8.0F, -7.0F, 12.0F, 12.0F, 1.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 14×4×2 foot spans u 0–31, so the texture is 32 wide.
        return LayerDefinition.m_171565_(mesh, 32, 32).m_171564_();
    }

    /**
     * The side covers only y 16–24, the lower half, and the slope's pivot sits on its upper edge
     * at y 16, z -7.
     */
    public static ModelPart top() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The 12×8×1 side takes 1 + 8 = 9 texture rows, which is why the slope's UV starts at v 9.
        root.m_171599_("side", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-6.0F, 16.0F, -7.0F, 12.0F, 8.0F, 1.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Leans 20° (0.3490659 rad) inward above the side, toward the cap's peak.
        root.m_171599_("slope", CubeListBuilder.m_171558_().m_171514_(0, 9).m_171481_(-5.0F, -8.0F, 0.0F, 10.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 16.0F, -7.0F, -0.3490659F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32).m_171564_();
    }
}
