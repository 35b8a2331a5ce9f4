// Stand-in for the host mod's AuraNodeGeneration: places a node of random primal aspects, type and modifier.
package tc4revival.content;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public class AuraNodeGeneration {
    /**
     * One to three primal aspects of 15 to 34 each (half for a small node); a silverwood node is pure, an eerie one
     * dark, others mostly normal. False where the position is not free.
     */
    public static boolean createRandom(ServerLevel level, BlockPos pos, RandomSource random, boolean silverwood, boolean eerie, boolean small) {
        if (!level.m_46859_(pos) || !level.m_46597_(pos, TCArcane.AURA_NODE.get().m_49966_())) return false;
        AspectAmounts amounts = new AspectAmounts();
        for (int i = 1 + random.m_188503_(3); i > 0; i--) {
            Aspect aspect = TCAspects.catalog().primals().get(random.m_188503_(6));
            amounts.add(aspect, (15 + random.m_188503_(20)) / (small ? 2 : 1));
        }
        AuraNodeType type = silverwood ? AuraNodeType.PURE : eerie ? AuraNodeType.DARK
            : random.m_188503_(10) < 7 ? AuraNodeType.NORMAL : AuraNodeType.values()[1 + random.m_188503_(5)];
        AuraNodeModifier modifier = random.m_188503_(4) == 0 ? AuraNodeModifier.values()[random.m_188503_(3)] : null;
        ((AuraNodeBlockEntity) level.m_7702_(pos)).configure(amounts, type, modifier, UUID.randomUUID().toString(), false);
        return true;
    }
}
