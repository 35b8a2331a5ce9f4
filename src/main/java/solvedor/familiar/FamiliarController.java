/*
 * Runs each player's familiar attack loop. tick keeps one controller per player in a weak map and
 * calls update. update counts a cooldown down, checks that a worn amulet or inventory wand could
 * pay the augments' aspect cost, then calls attack. attack turns augment levels into damage,
 * range, target count and element effects, hits nearby enemies and sends a bolt message for each
 * hit.
 */
package solvedor.familiar;

import solvedor.item.EtherealFamiliarItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCEffects;
import tc4revival.content.WandInventory;

public class FamiliarController {
    private static final Map<Player, FamiliarController> CONTROLLERS = new WeakHashMap<>();
    public int cooldown;

    public static void remove(Player player) {
        CONTROLLERS.remove(player);
    }

    public static void tick(Player player, ItemStack fam) {
        CONTROLLERS.computeIfAbsent(player, ignored -> new FamiliarController()).update(player, fam);
    }

    public void update(Player player, ItemStack fam) {
        if (cooldown > 0) {
            --cooldown;
            return;
        }

        Map<String, Integer> augments = EtherealFamiliarItem.augments(fam);
        // With no augments there is no cost, so the attack runs unpaid and the cooldown resets to
        // 32 whether or not anything was hit.
        if (augments.isEmpty()) {
            attack(player, augments);
            cooldown = 32;
            return;
        }

        // This is a dry run with commit false, so nothing is spent yet. If no entry in the map is
        // a registered augment with a positive level, the cost map is empty, consumeVis returns
        // false and the familiar stays idle unless f_35937_ is set.
        if (!player.m_150110_().f_35937_ && !consumeVis(player, FamiliarAugment.costs(augments), false)) return;
        // A miss leaves the cooldown at zero, so the next update searches again.
        if (attack(player, augments)) {
            cooldown = FamiliarAugment.delay(augments);
            // Payment is taken only after a hit, and only on calls where m_188503_(3) returns 0.
            if (!player.m_150110_().f_35937_ && player.m_217043_().m_188503_(3) == 0) {
                consumeVis(player, FamiliarAugment.costs(augments), true);
            }
        }
    }

    /**
     * Tries worn vis amulets first, then wands from the last inventory slot down; the cost is only spent when commit is set.
     */
    public static boolean consumeVis(Player player, Map<String, Integer> raw, boolean commit) {
        if (raw.isEmpty()) return false;

        LinkedHashMap<Aspect, Integer> costs = new LinkedHashMap<>();
        // Aspect tags are resolved first. The first source that reports success ends the search,
        // and wands are tried from the highest slot index down.
        raw.forEach((tag, amount) -> costs.put(TCAspects.catalog().require(tag), amount));
        for (ItemStack amulet : WandInventory.wornBaubles(player)) {
            if (amulet.m_41720_() instanceof WandInventory.VisAmulet worn && worn.consumeVis(amulet, player, costs, commit)) {
                return true;
            }
        }

        NonNullList<ItemStack> main = player.m_150109_().f_35974_;
        for (int slot = main.size() - 1; slot >= 0; --slot) {
            ItemStack stack = main.get(slot);
            if (stack.m_41720_() instanceof CastingWandItem wand && wand.consumeForPlayer(stack, player, costs, false, true, commit)) {
                return true;
            }
        }
        return false;
    }

    public static boolean attack(Player player, Map<String, Integer> augments) {
        // Only the first registered element augment in the map's iteration order counts, even if
        // others are present.
        FamiliarAugment element = null;
        for (String id : augments.keySet()) {
            FamiliarAugment found = FamiliarAugment.REGISTRY.get(id);
            if (found != null && found.element) {
                element = found;
                break;
            }
        }
        int level = element == null ? 0 : augments.get(element.id);

        // Example: damage 2 with shock 1 gives 1.0 + 2.2 + 0.8 = 4.0, and range 1 with poison 2
        // gives 6.0 + 1.8 + 1.2 = 9.0.
        double damage = FamiliarAugment.damage(augments);
        double range = FamiliarAugment.range(augments);
        // This is the bolt type sent to clients: 6 with no element, 1 for shock, 4 for fire, 3 for
        // poison and 5 for weakness.
        int visual = 6;
        int maxTargets = 1;
        if (element == FamiliarAugment.SHOCK) {
            damage += 0.8D * level;
            visual = 1;
        } else if (element == FamiliarAugment.FIRE) {
            damage += 0.5D * level;
            visual = 4;
        } else if (element == FamiliarAugment.POISON) {
            range += 0.6D * level;
            visual = 3;
        } else if (element == FamiliarAugment.WEAKNESS) {
            damage -= 0.3D * level;
            visual = 5;
            // Weakness at level 3 is the only case that can hit more than one target.
            if (level == 3) maxTargets = 3;
        }

        Vec3 p = player.m_20182_();
        // Starts from a unit box centred on the player's position, passed through m_82400_ with
        // range, and keeps LivingEntity instances that pass m_6084_, implement Enemy and are not
        // players.
        ArrayList<LivingEntity> found = new ArrayList<>(player.m_9236_().m_6443_(LivingEntity.class, new AABB(p.f_82479_ - .5, p.f_82480_ - .5, p.f_82481_ - .5, p.f_82479_ + .5, p.f_82480_ + .5, p.f_82481_ + .5)
                .m_82400_(range), e -> e.m_6084_() && e instanceof Enemy && !(e instanceof Player))); // Just for enemies.
        if (found.isEmpty()) return false;

        ArrayList<LivingEntity> targets = new ArrayList<>();
        if (found.size() <= maxTargets) targets.addAll(found);
        else for (int i = 0; i < maxTargets; ++i) {
            // Each pick is removed from found, so no entity is chosen twice.
            targets.add(found.remove(player.m_217043_().m_188503_(found.size())));
        }

        for (LivingEntity target : targets) {
            target.m_6469_(player.m_269291_().m_269425_(), (float) damage);
            player.m_9236_().m_6263_(null, target.m_20185_() + .5, target.m_20186_() + .5, target.m_20189_() + .5,
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thaumcraft", "zap")),
                    SoundSource.PLAYERS, .8F, 1F);
            FamiliarNetwork.bolt(player, target.m_20182_(), visual);

            if (element == FamiliarAugment.SHOCK && player.m_217043_().m_188499_()) {
                // The knock vector runs from player to target, scaled by 0.4 per shock level, and
                // its vertical part is made non-negative before being added.
                Vec3 knock = target.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(.4 * level);
                target.m_20256_(target.m_20184_().m_82520_(knock.f_82479_, Math.abs(knock.f_82480_), knock.f_82481_));
                target.f_19864_ = true;
            }
            if (element == FamiliarAugment.FIRE) {
                // The duration doubles per level: 28 at level 1, 56 at level 2, 112 at level 3.
                // Capping the shift at 24 keeps the product within int range.
                target.m_20254_(14 * (1 << Math.min(level, 24))); // Grown fire duration
                if (level == 3) target.m_7292_(new MobEffectInstance(TCEffects.SUN_SCORNED.get(), 20 * 60, 2));
            }
            if (element == FamiliarAugment.POISON) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 20 * 30, level > 1 ? 1 : 0));
                if (level == 3) target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20 * 2 * 60, 3));
            }
            if (element == FamiliarAugment.WEAKNESS) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 30, level == 3 ? 1 : 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * 30, level == 3 ? 1 : 0));
            }
        }
        return true;
    }
}
