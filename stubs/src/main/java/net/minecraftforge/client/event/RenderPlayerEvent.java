// Stand-in for Forge's RenderPlayerEvent: posted before (cancelable: then it is not drawn) and after drawing a player,
// with the pose and buffers it is drawn with.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final Player player;
    private final float partialTick;
    private final PoseStack poseStack;
    private final MultiBufferSource buffers;

    /**
     * Forge's RenderPlayerEvent extends PlayerEvent and also carries the player renderer and
     * packed light; this one holds only these four values.
     */
    public RenderPlayerEvent(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        this.player = player;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.buffers = buffers;
    }

    public Player getEntity() { return player; }
    public float getPartialTick() { return partialTick; }
    public PoseStack getPoseStack() { return poseStack; }
    public MultiBufferSource getMultiBufferSource() { return buffers; }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
            super(player, partialTick, poseStack, buffers);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
            super(player, partialTick, poseStack, buffers);
        }
    }
}
