// Stand-in for Curios' CuriosApi: an entity's curio inventory.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public class CuriosApi {
    /** Empty for an entity that has no curio slots. */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        CuriosInventory inventory = CuriosInventory.of(entity);
        return inventory.getCurios().isEmpty() ? LazyOptional.empty() : LazyOptional.of(() -> inventory);
    }
}
