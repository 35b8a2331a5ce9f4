// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, registered by name.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    public static final MobEffect f_19596_ = register("speed");
    public static final MobEffect f_19598_ = register("haste");
    public static final MobEffect f_19600_ = register("strength");
    public static final MobEffect f_19603_ = register("jump_boost");
    public static final MobEffect f_19605_ = register("regeneration");
    public static final MobEffect f_19606_ = register("resistance");
    public static final MobEffect f_19608_ = register("water_breathing");
    public static final MobEffect f_19611_ = register("night_vision");
    public static final MobEffect f_19612_ = register("hunger");
    public static final MobEffect f_19615_ = register("wither");
    public static final MobEffect f_19616_ = register("health_boost");
    public static final MobEffect f_19597_ = register("slowness");
    public static final MobEffect f_19609_ = register("invisibility");
    public static final MobEffect f_19610_ = register("blindness");
    public static final MobEffect f_19613_ = register("weakness");
    public static final MobEffect f_19614_ = register("poison");

    private static MobEffect register(String name) {
        // A plain effect with no attribute modifiers, so speed, strength, health boost and the
        // like change no attribute here, unlike in Minecraft.
        MobEffect effect = new MobEffect();
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(name), effect);
        return effect;
    }
}
