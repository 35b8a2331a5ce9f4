/*
 * Builds the Forge config spec in one static block. Its settings are an aspect blacklist, two
 * feature switches and a cap on private mazes. SPEC is built only after every value has been
 * defined on the same builder. AuraEffectRegistry.distribute reads the blacklist each time it
 * runs.
 */
package solvedor.aura;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class AuraEffectsConfig {
    public static final ForgeConfigSpec SPEC;
    /**
     * Aspect identifiers listed here are skipped by AuraEffectRegistry.distribute, which returns
     * before any entity, block or research step.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
    public static final ForgeConfigSpec.BooleanValue ADDITIONAL_NODES,ANCIENT_STONES;
    /**
     * Allowed values are -1 to 10000, where -1 means no limit.
     */
    public static final ForgeConfigSpec.IntValue MAX_MAZES;
    static{
        // The blacklist validator rejects any entry that is not a String or is blank. An empty
        // list is accepted and disables nothing. The bilingual comment lines spell out each
        // default and range for people editing the file.
        ForgeConfigSpec.Builder builder=new ForgeConfigSpec.Builder();BLACKLIST=builder.comment("Original Gadomancy aura effect aspect blacklist. Empty by default.").comment(new String[]{"禁用灵气效果的要素标识列表；空列表不禁用","设置说明 / Setting: Aspect identifiers whose aura effects are disabled; empty disables none","初始值 / Default: "+List.of()+"; 列表允许为空 / An empty list is allowed","修改后重启世界或服务器 / Restart the world/server after editing."}).defineListAllowEmpty("blacklistAuraEffects",List.of(),value->value instanceof String tag&&!tag.isBlank());ADDITIONAL_NODES=builder.comment(new String[]{"启用原有附加节点类型","设置说明 / Setting: Enable the original additional node types","初始值 / Default: "+true+"; 可选 / Allowed: true, false","修改后重启世界或服务器 / Restart the world/server after editing."}).define("enableAdditionalNodeTypes",true);ANCIENT_STONES=builder.comment(new String[]{"启用远古石配方","设置说明 / Setting: Enable ancient stone recipes","初始值 / Default: "+false+"; 可选 / Allowed: true, false","修改后重启世界或服务器 / Restart the world/server after editing."}).define("ancientStoneRecipes",false);MAX_MAZES=builder.comment("Maximum simultaneous private Eldritch mazes. -1 means unlimited.").comment(new String[]{"同时存在的私人邪术迷宫上限；-1 不限","设置说明 / Setting: Maximum simultaneous private Eldritch mazes; -1 unlimited","初始值 / Default: "+(-1)+"; 范围 / Range: "+(-1)+".."+10_000,"修改后重启世界或服务器 / Restart the world/server after editing."}).defineInRange("maxMazeCount",-1,-1,10_000);SPEC=builder.build();
    }
}
