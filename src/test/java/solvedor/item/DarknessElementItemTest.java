/*
 * Puts a darkness element in a player's inventory, stands a cow five blocks off on a row of floor
 * blocks, and checks that after sixteen server ticks the cow has the effect the element gives.
 * Both entities are discarded in finally so the shared level is left empty.
 */
package solvedor.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class DarknessElementItemTest {
    @Test
    void aCarriedElementBlindsWhatIsNearItsCarrier() {
        ServerLevel level = GameTestServer.server().m_129783_();
        BlockPos floor = GameTestServer.area().m_7918_(4, 4, 8);
        // Six blocks along x cover both the carrier's spot and the cow's, five blocks apart.
        for (int x = 0; x <= 5; x++) level.m_46597_(floor.m_7918_(x, 0, 0), Blocks.f_50069_.m_49966_());
        ServerPlayer carrier = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Carrier"));
        carrier.m_146884_(Vec3.m_82512_(floor.m_7494_()).m_82520_(0, -0.5, 0));
        // The element goes into slot 20 rather than a hand, matching an element that is only
        // carried.
        carrier.m_150109_().m_6836_(20, new ItemStack(Gadomancy.DARKNESS_ELEMENT.get()));
        level.m_8834_(carrier);
        Cow cow = EntityType.f_20557_.m_20615_(level);
        // The cow is five blocks along x from the carrier, so the element's reach must cover at
        // least that distance.
        cow.m_146884_(carrier.m_20182_().m_82520_(5, 0, 0));
        level.m_7967_(cow);
        try {
            // The element acts once every sixteen ticks of game time.
            for (int tick = 0; tick < 16; tick++) GameTestServer.server().tick();
            assertTrue(cow.m_21023_(MobEffects.f_19610_));
        } finally {
            carrier.m_146870_();
            cow.m_146870_();
        }
    }
}
