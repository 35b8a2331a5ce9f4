/*
 * Recipe condition with id gadomancy:ancient_stones that passes only while the ANCIENT_STONES
 * config value is true, read on each test. Its serializer writes nothing and ignores the JSON when
 * reading, so the condition takes no parameters.
 */
package solvedor.node;

import solvedor.aura.AuraEffectsConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public class GadConfigCondition implements ICondition {
    public static final ResourceLocation ID = ResourceLocation.parse("gadomancy:ancient_stones");
    public ResourceLocation getID(){return ID;} public boolean test(IContext context){return AuraEffectsConfig.ANCIENT_STONES.get();}
    public static class Serializer implements IConditionSerializer<GadConfigCondition>{
        public void write(com.google.gson.JsonObject json,GadConfigCondition value){} public GadConfigCondition read(com.google.gson.JsonObject json){return new GadConfigCondition();} public ResourceLocation getID(){return ID;}
    }
}
