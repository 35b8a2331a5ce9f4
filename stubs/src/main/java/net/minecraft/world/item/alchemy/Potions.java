// Stand-in for Minecraft's Potions: the vanilla potions the mod names, registered by name.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;

public class Potions {
    public static final Potion f_43605_ = register("invisibility", new Potion(new MobEffectInstance(MobEffects.f_19609_, 3600, 0)));
    public static final Potion f_43606_ = register("long_invisibility", new Potion(new MobEffectInstance(MobEffects.f_19609_, 9600, 0)));

    private static Potion register(String name, Potion potion) {
        ForgeRegistries.POTIONS.register(new ResourceLocation(name), potion);
        return potion;
    }
}
