/*
 * Registers the silverwood golem material and the break and bodyguard tasks with GolemApi, and
 * gives helpers that read a golem's configuration and its addon data under the gadomancy:golem
 * key. The task lambdas fill a golem's goal lists from BreakGoal, BodyguardGoals and shared goals.
 * install fits a task onto a golem that has none yet, and portable turns a golem back into an item
 * that carries its settings.
 */
package solvedor.golem;

import solvedor.Gadomancy;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.GolemCoreType;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemOpenDoorGoal;
import tc4revival.content.GolemReturnHomeGoal;
import tc4revival.content.TCItems;

import thaumcraft.api.golems.GolemApi;

public class GadGolems {

    public static final ResourceLocation SILVERWOOD = ResourceLocation.parse("gadomancy:silverwood");
    public static final ResourceLocation BREAK = ResourceLocation.parse("gadomancy:break");
    public static final ResourceLocation BODYGUARD = ResourceLocation.parse("gadomancy:bodyguard");
    public static final ResourceLocation DATA = ResourceLocation.parse("gadomancy:golem");

    public static boolean silverwood(GolemEntity golem) {
        return SILVERWOOD.equals(golem.configuration().customMaterial());
    }

    public static boolean breaking(GolemEntity golem) {
        return BREAK.equals(golem.configuration().customTask());
    }

    public static boolean bodyguard(GolemEntity golem) {
        return BODYGUARD.equals(golem.configuration().customTask());
    }

    public static CompoundTag data(GolemEntity golem) {
        return golem.configuration().addonData(DATA);
    }

    public static void data(GolemEntity golem, CompoundTag data) {
        GolemApi.data(golem, DATA, data);
    }

    public static boolean sitting(GolemEntity golem) {
        return data(golem).m_128471_("Sitting");
    }

    public static Player owner(GolemEntity golem) {
        // Matches each player's m_36316_ name against ownerName among the level's m_6907_ players
        // and returns null if none match; every caller shown checks for that null.
        return golem
                .m_9236_()
                .m_6907_()
                .stream()
                .filter(player -> player.m_36316_().getName().equals(golem.ownerName()))
                .findFirst()
                .orElse(null);
    }

    public static void register() {
        GolemApi.registerMaterial(
                SILVERWOOD,
                new GolemApi.Material(
                        20,
                        9,
                        0.38f,
                        false,
                        3,
                        8,
                        75,
                        1,
                        false,
                        ResourceLocation.parse("gadomancy:textures/models/golem_silverwood.png")
                )
        );
        // Break golems get BreakGoal at 0, then door, return-home and look goals.
        GolemApi.registerTask(BREAK, (golem, work, targets) -> {
            work.m_25352_(0, new BreakGoal(golem));
            work.m_25352_(5, new GolemOpenDoorGoal(golem));
            work.m_25352_(6, new GolemReturnHomeGoal(golem));
            work.m_25352_(7, new LookAtPlayerGoal(golem, Player.class, 6));
            work.m_25352_(8, new RandomLookAroundGoal(golem));
        });
        GolemApi.registerTask(BODYGUARD, (golem, work, targets) -> {
            // Bodyguards clear their markers and call m_147271_, then add OwnerTarget with hurtBy
            // true, then false, then HurtByTargetGoal; their list has no return-home goal.
            golem.markers().replace(List.of());
            golem.m_147271_();
            targets.m_25352_(1, new BodyguardGoals.OwnerTarget(golem, true));
            targets.m_25352_(2, new BodyguardGoals.OwnerTarget(golem, false));
            targets.m_25352_(3, new HurtByTargetGoal(golem).m_26044_());
            work.m_25352_(1, new BodyguardGoals.Sit(golem));
            // Dart is added only for golems with decoration 'R'; without it, Melee is the only
            // attacking goal.
            if (golem.configuration().decorated('R'))
                work.m_25352_(2, new BodyguardGoals.Dart(golem));
            work.m_25352_(3, new BodyguardGoals.Melee(golem));
            work.m_25352_(4, new BodyguardGoals.Follow(golem));
            work.m_25352_(5, new GolemOpenDoorGoal(golem));
            work.m_25352_(7, new LookAtPlayerGoal(golem, Player.class, 6));
            work.m_25352_(8, new RandomLookAroundGoal(golem));
        });
    }

    public static boolean install(GolemEntity golem, ResourceLocation task) {
        // Returns false and changes nothing when the golem already has a task.
        if (golem.configuration().hasTask()) return false;
        // Any task other than BREAK gets the GUARD core, not only BODYGUARD.
        golem.configuration().installCore(task.equals(BREAK) ? GolemCoreType.EMPTY : GolemCoreType.GUARD);
        GolemApi.configure(golem, golem.configuration().customMaterial(), task, golem.configuration().blockAppearance());
        golem.m_9236_().m_7605_(golem, (byte)7);
        return true;
    }

    public static ItemStack portable(GolemEntity golem, boolean dismantle) {
        var config = golem.configuration();
        var result = new ItemStack(silverwood(golem) ? Gadomancy.SILVERWOOD_GOLEM.get() : TCItems.golem(config.material()));
        var tag = result.m_41784_();
        config.saveExtension(tag);
        if (config.advanced()) tag.m_128344_("advanced", (byte) 1);
        // The Sitting key is dropped from the item's copy of the addon data in both branches.
        tag.m_128469_("AddonData").m_128469_(DATA.toString()).m_128473_("Sitting");
        if (dismantle) {
            // Dismantling keeps the material and extension data but drops AddonTask and everything
            // the other branch adds.
            tag.m_128473_("AddonTask");
            var data = tag.m_128469_("AddonData").m_128469_(DATA.toString());
            data.m_128473_("Sitting");
        } else {
            if (golem.m_8077_()) result.m_41714_(golem.m_7770_());
            if (!config.decorations().isEmpty()) tag.m_128359_("deco", config.decorations());
            if (config.core() != null) tag.m_128344_("core", (byte) config.core().ordinal());
            tag.m_128382_("upgrades", config.upgrades());
            // Markers, filters (saved as a list of compound tags, NBT type 10), name, decorations,
            // core ordinal and upgrades are kept only when not dismantling.
            golem.markers().inDimension(golem.m_9236_().m_46472_().m_135782_());
            tag.m_128365_("markers", golem.markers().save());
            var samples = new CompoundTag();
            golem.filters().save(samples);
            tag.m_128365_("Inventory", samples.m_128437_("Inventory", 10));
        }
        return result;
    }
}
