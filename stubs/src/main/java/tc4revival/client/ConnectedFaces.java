// Stand-in for the host mod's ConnectedFaces: draws a block-sized box of tinted faces at the pose (the block's
// corner), as the host shows blocks its foci will change. A face toward a neighbour that `hidden` holds is left out; on
// each face drawn, the edges toward neighbours that `joined` holds are open, which picks one of 16 tiles of the sheet.
package tc4revival.client;

import java.util.function.Function;
import java.util.function.Predicate;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class ConnectedFaces {
    private static final ResourceLocation SHEET = new ResourceLocation("thaumcraft", "textures/misc/connected_faces.png");

    public static void render(BlockPos pos, Predicate<BlockPos> hidden, Predicate<BlockPos> joined, PoseStack pose,
            Function<RenderType, VertexConsumer> buffers, float red, float green, float blue, float alpha, boolean fullBright) {
        VertexConsumer out = buffers.apply(RenderType.m_110473_(SHEET));
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (Direction face : Direction.values()) {
            if (hidden.test(pos.m_121945_(face))) continue;
            Direction[] edges = edges(face);
            int tile = 0;
            for (int edge = 0; edge < 4; edge++) if (joined.test(pos.m_121945_(edges[edge]))) tile |= 1 << edge;
            Vector3f normal = new Vector3f(face.m_122429_(), face.m_122430_(), face.m_122431_());
            Vector3f right = new Vector3f(edges[1].m_122429_(), edges[1].m_122430_(), edges[1].m_122431_());
            Vector3f up = new Vector3f(edges[0].m_122429_(), edges[0].m_122430_(), edges[0].m_122431_());
            for (int corner = 0; corner < 4; corner++) {
                int x = corner < 2 ? -1 : 1, y = corner == 0 || corner == 3 ? -1 : 1;
                Vector3f at = new Vector3f(normal).add(right.x * x, right.y * x, right.z * x).add(up.x * y, up.y * y, up.z * y).mul(0.5f).add(0.5f, 0.5f, 0.5f);
                out.m_252986_(matrix, at.x, at.y, at.z).m_85950_(red, green, blue, alpha)
                    .m_7421_((tile % 4 + (x + 1) / 2f) / 4f, (tile / 4 + (1 - y) / 2f) / 4f).m_85969_(fullBright ? 0xF000F0 : 0).m_5752_();
            }
        }
    }

    /** The four directions along a face: up, right, down, left as the face is seen. */
    private static Direction[] edges(Direction face) {
        Direction up = face.m_122434_() == Direction.Axis.Y ? Direction.NORTH : Direction.UP;
        Direction right = face.m_122434_() == Direction.Axis.Y ? Direction.EAST : face.m_122428_();
        return new Direction[] { up, right, up.m_122424_(), right.m_122424_() };
    }
}
