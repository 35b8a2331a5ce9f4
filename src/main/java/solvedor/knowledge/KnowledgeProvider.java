/*
 * Lets a block or block entity add knowledge to nearby knowledge books.
 */
package solvedor.knowledge;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface KnowledgeProvider {

    int providedKnowledge(Level level, BlockPos pos);
}
