/*
 * Crafts on an InfusionAltar with Items.f_42415_ in the centre and the six primal shards around
 * it. The crafting player has the gadomancy:aura_core research. The test expects the centre
 * pedestal to end up holding the blank aura core.
 */
package solvedor.aura;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;
import solvedor.InfusionAltar;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import tc4revival.content.ShardType;
import tc4revival.content.TCItems;

class AuraCoreAltarTest {
    @Test
    void aDiamondAmongThePrimalShardsBecomesABlankAuraCore() {
        // Arguments to new InfusionAltar are evaluated before its field initializers call
        // GameTestServer.server(), so calling it here puts the server call ahead of building the
        // item stacks.
        GameTestServer.server();
        List<ShardType> primals = List.of(ShardType.AIR, ShardType.FIRE, ShardType.WATER, ShardType.EARTH, ShardType.ORDER, ShardType.ENTROPY);
        ItemStack core = new InfusionAltar(new ItemStack(Items.f_42415_),
            primals.stream().map(type -> new ItemStack(TCItems.SHARDS.get(type).get())).toArray(ItemStack[]::new))
            .craft("gadomancy:aura_core");
        assertTrue(core.m_150930_(Gadomancy.AURA_CORES.get("blank").get()));
    }
}
