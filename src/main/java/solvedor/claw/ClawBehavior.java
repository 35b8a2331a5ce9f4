/*
 * A pluggable list of handlers that decide which targets the claw accepts and how it treats each
 * one. find asks the handlers in registration order and returns the first that accepts, or null if
 * none does. Unless overridden, a handler uses no vis, outputs a comparator value of 0 and ignores
 * instability. Registry registers two built-in handlers when the class initializes. register
 * appends further handlers after them, so the built-in handlers get first claim.
 */
package solvedor.claw;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import tc4revival.content.InfusionMatrixBlockEntity;

public interface ClawBehavior {
   boolean accepts(ServerLevel level, BlockPos target);

   default boolean consumesVis() {
      return false;
   }

   default int comparator(ServerLevel level, BlockPos target) {
      return 0;
   }

   default void instability(ServerLevel level, BlockPos target, int amount) {}

   static List<ClawBehavior> handlers() {
      return Registry.HANDLERS;
   }

   static void register(ClawBehavior handler) {
      // A null handler is rejected at registration instead of failing later inside find.
      Registry.HANDLERS.add(Objects.requireNonNull(handler));
   }

   static ClawBehavior find(ServerLevel level, BlockPos target) {
      return handlers().stream()
         .filter(handler -> handler.accepts(level, target))
         .findFirst().orElse(null);
   }

   class Registry {
      /**
       * Copy-on-write lets find iterate while other code registers handlers, without a concurrent
       * modification error.
       */
      public static final List<ClawBehavior> HANDLERS = new CopyOnWriteArrayList<>();

      static {
         // Plain block targets with the default behavior
         HANDLERS.add((level, pos) -> level.m_8055_(pos).m_60713_(Blocks.f_50078_)
            || level.m_8055_(pos).m_60713_(Blocks.f_50256_));

         // Infusion matrix: consumes vis, gives a full comparator signal while
         // crafting and passes instability on to the matrix.
         HANDLERS.add(new ClawBehavior() {
            public boolean accepts(ServerLevel level, BlockPos target) {
               return level.m_7702_(target) instanceof InfusionMatrixBlockEntity;
            }

            public boolean consumesVis() {
               return true;
            }

            public int comparator(ServerLevel level, BlockPos target) {
               // Casts without checking, on the assumption that accepts held for the same target.
               // 15 is the strongest comparator signal.
               return ((InfusionMatrixBlockEntity)level.m_7702_(target)).crafting() ? 15 : 0;
            }

            public void instability(ServerLevel level, BlockPos target, int amount) {
               ((InfusionMatrixBlockEntity)level.m_7702_(target)).addInstability(amount);
            }
         });
      }
   }
}
