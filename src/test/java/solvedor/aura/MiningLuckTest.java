/*
 * Checks that the GadEffects.LUCK effect raises the fortune level read from the pickaxe in the
 * player's main hand. The player is added to the level first, and is removed in the finally block
 * even when the assertion fails.
 */
package solvedor.aura;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

class MiningLuckTest {
    @Test
    void aJoinedPlayersLucrumRaisesTheFortuneOfTheToolInItsHand() {
        ServerLevel level = GameTestServer.server().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Miner"));
        player.m_146884_(Vec3.m_82512_(GameTestServer.area()));
        level.m_8834_(player);
        ItemStack pickaxe = new ItemStack(Items.f_42390_);
        // Stored at level 1. With the effect's amplifier argument of 1, the test expects
        // getEnchantmentLevel to read 3, two above what is stored.
        pickaxe.m_41663_(Enchantments.f_44987_, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        player.m_7292_(new MobEffectInstance(GadEffects.LUCK.get(), 100, 1));
        try {
            assertEquals(3, pickaxe.getEnchantmentLevel(Enchantments.f_44987_));
        } finally {
            // Removing the player in finally keeps it out of the shared level even when the
            // assertion fails.
            player.m_146870_();
        }
    }
}
