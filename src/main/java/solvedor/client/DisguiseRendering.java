/*
 * Swaps each rendered player's armor for its disguised appearance just before the entity is drawn,
 * then puts the real stacks back right after. before pushes a snapshot of the armor list onto a
 * per-player stack and rewrites each slot. after pops the newest snapshot and writes it back, so
 * the calls must pair up, and nested calls restore in reverse order. The render-event handlers
 * drive these pairs, and the end-of-frame handler drains any snapshot left unrestored.
 */
package solvedor.client;

import solvedor.disguise.ArmorDisguise;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gadomancy", value = Dist.CLIENT)
public class DisguiseRendering {
  /**
   * Weak keys let a player that is no longer referenced drop out of the map. Each deque holds one
   * snapshot per unmatched before call, with the newest first.
   */
  protected static final Map<Player, Deque<List<ItemStack>>> ORIGINAL = new WeakHashMap<>();

  public static void before(Player player) {
    NonNullList<ItemStack> armor = player.m_150109_().f_35975_;
    // The copy is taken before any slot is overwritten, so the snapshot keeps the real stacks.
    ORIGINAL.computeIfAbsent(player, one -> new ArrayDeque<>()).push(List.copyOf(armor));

    for (int i = 0; i < armor.size(); i++) {
      armor.set(i, ArmorDisguise.appearance(armor.get(i)));
    }
  }

  public static void after(Player player) {
    Deque<List<ItemStack>> saved = ORIGINAL.get(player);

    if (saved == null || saved.isEmpty()) {
      return;
    }

    List<ItemStack> armor = saved.pop();

    for (int i = 0; i < armor.size(); i++) {
      player.m_150109_().f_35975_.set(i, armor.get(i));
    }

    // Removing the entry once its deque is empty is what lets the containsKey loop in finish stop.
    if (saved.isEmpty()) {
      ORIGINAL.remove(player);
    }
  }

  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void before(RenderLivingEvent.Pre<?, ?> event) {
    // A canceled Pre is skipped, so no swap is made for an entity that is not drawn. LOWEST
    // priority lets other handlers cancel first.
    if (event.isCanceled() || !(event.getEntity() instanceof Player player)) {
      return;
    }

    before(player);
  }

  /**
   * receiveCanceled makes restoring happen even when another handler cancels Post.
   */
  @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
  public static void after(RenderLivingEvent.Post<?, ?> event) {
    if (event.getEntity() instanceof Player player) {
      after(player);
    }
  }

  // Restores any armor still swapped for its disguise at the end of the frame
  @SubscribeEvent
  public static void finish(TickEvent.RenderTickEvent event) {
    if (event.phase != TickEvent.Phase.END) {
      return;
    }

    // The loop iterates over a copy of the keys because after removes map entries. The inner loop
    // pops until every nested snapshot for that player is restored.
    for (Player player : List.copyOf(ORIGINAL.keySet())) {
      while (ORIGINAL.containsKey(player)) {
        after(player);
      }
    }
  }
}
