// Stand-in for the host mod's WandItemExtension: how a wand is held; the stand-in draws no hands, so the default
// hand pose stays.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class WandItemExtension implements IClientItemExtensions {
    @Override
    public boolean applyForgeHandTransform(PoseStack pose, LocalPlayer player, HumanoidArm arm, ItemStack stack, float partialTick, float equipProgress,
            float swingProgress) {
        return false;
    }
}
