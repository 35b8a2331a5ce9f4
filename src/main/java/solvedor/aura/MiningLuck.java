/*
 * Returns extra levels for the two enchantments it checks. It finds the online player whose main
 * hand holds this exact stack instance and returns that player's luck amplifier plus one, so
 * amplifier 0 gives +1. It returns 0 for an empty stack, any other enchantment, no running server,
 * a stack nobody holds, or a holder without the effect.
 */
package solvedor.aura;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Extra enchantment levels from the mining luck effect of the player holding the stack. */
public class MiningLuck {
    public static int bonus(ItemStack stack, Enchantment enchantment) {
        if (stack.m_41619_() || enchantment != Enchantments.f_44987_
            && enchantment != Enchantments.f_44982_) return 0;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return 0;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // The stack is compared by reference, so a copy of the held item does not match. The
            // first matching player decides the result.
            if (player.m_21205_() == stack) {
                MobEffectInstance effect = player.m_21124_(GadEffects.LUCK.get());
                return effect == null ? 0 : effect.m_19564_() + 1;
            }
        }
        return 0;
    }
}
