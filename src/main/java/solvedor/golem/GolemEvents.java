/*
 * Forge event handlers that extend golems with this mod's cores and runic shield. Right-clicks
 * install an additional core, toggle a bodyguard's Sitting flag or open a breaking golem's menu.
 * Bell attacks pack a golem into a portable item through recover. Living ticks keep a bodyguard's
 * home on its position and keep shield charge current, hurt events route damage through
 * GolemShield.absorb, and placer tooltips name the addon core and the shield.
 */
package solvedor.golem;

import solvedor.Gadomancy;
import solvedor.item.AdditionalGolemCoreItem;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.CastingWandItem;
import tc4revival.content.GolemBellItem;
import tc4revival.content.GolemComponentItem;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMenu;
import tc4revival.content.GolemPlacerItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class GolemEvents {
    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof GolemEntity golem)) return;
        ItemStack held = event.getItemStack();
        // Core installation applies only while the golem's configuration has no task, so a core
        // cannot replace an existing task. The install runs only where f_46443_ is false, and one
        // item is used up unless the player's f_35937_ flag is set.
        if (held.m_41720_() instanceof AdditionalGolemCoreItem core && !golem.configuration().hasTask()) {
            if (!golem.m_9236_().f_46443_ && GadGolems.install(golem, core.task)) {
                if (!event.getEntity().m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                golem.m_5496_(TCSounds.GOLEM_UPGRADE.get(), 0.5F, 1);
            }
            // The event is cancelled on both sides even when installing fails, so holding an
            // additional core never falls through to the branches below.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(golem.m_9236_().f_46443_));
            return;
        }
        // A bell on a bodyguard is swallowed with SUCCESS. On a breaking golem the bell is
        // excluded below and left uncancelled.
        if (GadGolems.bodyguard(golem) && held.m_41720_() instanceof GolemBellItem) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        // Bodyguard and breaking golems claim the interaction for any other held item, including
        // an empty hand; bells, components and wands are not cancelled here.
        if ((GadGolems.bodyguard(golem) || GadGolems.breaking(golem))
                && !(held.m_41720_() instanceof GolemBellItem)
                && !(held.m_41720_() instanceof GolemComponentItem)
                && !(held.m_41720_() instanceof CastingWandItem)) {
            if (!golem.m_9236_().f_46443_) {
                if (GadGolems.bodyguard(golem)) {
                    // Bodyguards toggle between sitting and following
                    CompoundTag data = GadGolems.data(golem);
                    data.m_128379_("Sitting", !data.m_128471_("Sitting"));
                    GadGolems.data(golem, data);
                } else if (event.getEntity() instanceof ServerPlayer player) {
                    // Only breaking golems reach this menu, and only for a ServerPlayer. The extra
                    // data writes the entity id and then the visual data, and the reading side
                    // must take them in that order.
                    NetworkHooks.openScreen(player, new SimpleMenuProvider(
                            (id, inventory, viewer) -> new GolemMenu(TCArcane.GOLEM_MENU.get(), id, inventory, golem),
                            golem.m_5446_()
                    ), buffer -> {
                        buffer.writeInt(golem.m_19879_());
                        buffer.m_130079_(golem.state().visualData());
                    });
                }
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(golem.m_9236_().f_46443_));
        }
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof GolemEntity golem && !golem.m_9236_().f_46443_) {
            if (GadGolems.bodyguard(golem)) {
                // A bodyguard's home follows its current position
                if (!golem.home().equals(golem.m_20183_())) {
                    golem.state().home(golem.m_20183_(), golem.homeFacing());
                }
                golem.m_147271_();
            }
            if (GolemShield.upgraded(golem)) {
                // The return value is unused here. Calling charge every tick keeps the
                // lastRunicDischarge stamp set, so after a reload it resets right away instead of
                // at the next hit.
                GolemShield.charge(golem);
            }
        }
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        // Only positive damage on the side where f_46443_ is false reaches the shield, and the
        // event amount becomes whatever the shield leaves after absorbing.
        if (event.getEntity() instanceof GolemEntity golem && !golem.m_9236_().f_46443_
                && event.getAmount() > 0 && GolemShield.upgraded(golem)) {
            event.setAmount(GolemShield.absorb(golem, event.getAmount(), event.getSource()));
        }
    }

    @SubscribeEvent
    public static void recover(AttackEntityEvent event) {
        // A bell attack on a live (m_6084_) silverwood, breaking or bodyguard golem packs it up
        // instead of hurting it.
        if (event.getTarget() instanceof GolemEntity golem && golem.m_6084_()
                && event.getEntity().m_21205_().m_41720_() instanceof GolemBellItem
                && (GadGolems.silverwood(golem) || GadGolems.breaking(golem) || GadGolems.bodyguard(golem))) {
            event.setCanceled(true);
            // The attack is cancelled on both sides. The client only calls m_21373_, and the
            // packing happens on the other side, with the attacker's m_6144_ choosing whether to
            // dismantle.
            if (golem.m_9236_().f_46443_) {
                golem.m_21373_();
                return;
            }
            recover(golem, event.getEntity().m_6144_());
        }
    }

    /**
     * Drops the portable item first, and if that drop returns null the golem is left as it is with
     * nothing else dropped. When dismantling, a breaking task takes precedence over bodyguard for
     * the core that drops, and any other golem gets its base core by ordinal.
     */
    public static void recover(GolemEntity golem, boolean dismantle) {
        ItemStack portable = GadGolems.portable(golem, dismantle);
        if (golem.m_5552_(portable, 0.5F) == null) return;
        if (dismantle) {
            if (golem.configuration().core() != null) {
                golem.m_5552_(GadGolems.breaking(golem)
                                ? new ItemStack(Gadomancy.BREAK_CORE.get())
                                : GadGolems.bodyguard(golem) ? new ItemStack(Gadomancy.BODYGUARD_CORE.get())
                                : new ItemStack(TCItems.golemCore(golem.configuration().core().ordinal())), 0.5F);
            }
            // Each installed upgrade has an even chance to be returned
            for (byte upgrade : golem.configuration().upgrades()) {
                // Negative upgrade entries are skipped before the coin flip.
                if (upgrade >= 0 && golem.m_217043_().m_188499_()) {
                    golem.m_5552_(new ItemStack(TCItems.golemUpgrade(upgrade)), 0.5F);
                }
            }
        }
        // Cargo drop, sound and m_146870_ follow every successful portable drop, dismantled or
        // not.
        golem.dropCargo();
        golem.m_5496_(TCSounds.ZAP.get(), 0.5F, 1);
        golem.m_146870_();
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof GolemPlacerItem)) return;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("AddonTask")) {
            String task = tag.m_128461_("AddonTask");
            if (task.equals(GadGolems.BREAK.toString()) || task.equals(GadGolems.BODYGUARD.toString())) {
                MutableComponent text = Component.m_237115_(task.equals(GadGolems.BREAK.toString())
                        ? "gadomancy.golem.breakcore"
                        : "gadomancy.golem.bodyguardcore").m_130940_(ChatFormatting.GOLD);
                // Replace the core line if the placer already shows one
                if (tag.m_128441_("core") && event.getToolTip().size() > 1) {
                    event.getToolTip().set(1, text);
                } else {
                    event.getToolTip().add(text);
                }
            }
        }
        // The shield check is separate from the task check, so a placer can show both a core line
        // and the shield line.
        if (GolemShield.upgraded(stack)) {
            event.getToolTip().add(Component.m_237115_("gadomancy.upgrades.runicshield")
                    .m_130940_(ChatFormatting.DARK_PURPLE));
        }
    }
}
