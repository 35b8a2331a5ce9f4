/*
 * Server-side Forge event handlers that turn a placed sticky jar item into a sticky jar block. A
 * right-click on a block records, per player, the hand used and a side derived from the clicked
 * face. The place event that follows takes that record, replaces the placed jar with the sticky or
 * remote variant, loads the jar's contents from the held item, and attaches and orients the jar.
 * The map only holds a record between those two events. A separate handler adds a tooltip line to
 * sticky jar items.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.EssentiaJarBlockEntity;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class StickyJars {
   public record Placement(InteractionHand hand, Direction side) {}
   /**
    * Weak keys let an entry be dropped once its player object is gone, for example when no place
    * event follows the click.
    */
   protected static final Map<Player, Placement> PLACEMENTS = new WeakHashMap<>();

   public static boolean sticky(ItemStack stack) {
      // Sticky means a jar item whose isStickyJar tag flag is true. A jar without a tag is not
      // sticky.
      return StickyJarRecipe.jar(stack) && stack.m_41782_() && stack.m_41783_().m_128471_("isStickyJar");
   }

   /**
    * Runs last among handlers. Because it does not receive canceled events, a canceled click
    * records nothing.
    */
   @SubscribeEvent(priority = EventPriority.LOWEST)
   public static void remember(PlayerInteractEvent.RightClickBlock event) {
      if(event.getLevel().f_46443_) {
         return;
      }

      // Remember the hand holding the sticky jar and the clicked side
      // until the place event, which doesn't carry them.
      if(sticky(event.getItemStack()) && event.getFace() != null) {
         // The stored side is derived from the clicked face and is later passed to the jar's
         // support().
         PLACEMENTS.put(event.getEntity(), new Placement(event.getHand(), event.getFace().m_122424_()));
      }
   }

   @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
   public static void place(BlockEvent.EntityPlaceEvent event) {
      // Only server-side placements made by players are handled.
      if(!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_) {
         return;
      }

      // Retrieve the recorded hand and side and check if the placement was canceled.
      Placement placement = PLACEMENTS.remove(player);
      if(placement == null || event.isCanceled()) {
         return;
      }

      // The place event does not carry the item, so it is read back from the hand recorded at the
      // click.
      ItemStack stack = player.m_21120_(placement.hand());
      if(!sticky(stack) || !(event.getLevel().m_7702_(event.getPos()) instanceof EssentiaJarBlockEntity original)) {
         return;
      }

      // Replace the placed jar with its sticky counterpart
      Level world = player.m_9236_();
      boolean voidJar = original.voidJar();
      // A remote jar entity selects the remote jar block, and any other jar selects the sticky
      // block. The void flag from the placed jar is kept in the new state.
      BlockState state = (original instanceof RemoteJarEntity ? Gadomancy.REMOTE_JAR.get() : Gadomancy.STICKY.get())
         .m_49966_().m_61124_(StickyJarBlock.VOID, voidJar);
      // Flag 3 updates the neighbours and sends the change to clients.
      world.m_7731_(event.getPos(), state, 3);

      // Load the contents from the item, attach the jar to the clicked side
      // and face it according to the player.
      if(world.m_7702_(event.getPos()) instanceof StickyJarBlockEntity jar) {
         jar.readItem(stack);
         jar.support(placement.side());
         // This facing is final for floor and ceiling supports. orient overrides it for wall
         // supports.
         jar.face(player.m_6350_().m_122424_());
         orient(jar, player);
         world.m_186460_(event.getPos(), state.m_60734_(), 2);
      }
   }

   /**
    * For a jar on a wall, the facing is chosen from the player's view. Yaw is shifted relative to
    * the wall, and whichever is larger in size, the shifted yaw or the pitch, decides the axis.
    * Example: support WEST, yaw 100, pitch 30 gives yaw 10. Since 10 < 30 and the pitch is
    * positive, the jar faces NORTH.
    */
   public static void orient(StickyJarBlockEntity jar, Player player) {
      if(jar.support().m_122434_() == Direction.Axis.Y) {
         return;
      }

      float pitch = player.m_146909_();
      float yaw = Mth.m_14177_(player.m_146908_());

      yaw = switch(jar.support()) {
         case WEST -> yaw - 90;
         // For a north wall, the yaw is measured from 180. For example, -170 becomes 10 and 30
         // becomes -150.
         case NORTH -> (180 - Math.abs(yaw)) * (yaw < 0 ? 1 : -1);
         case EAST -> yaw + 90;
         default -> yaw;
      };

      // When the pitch dominates, its sign picks SOUTH or NORTH. Otherwise the yaw's sign picks
      // EAST or WEST. A tie goes to the yaw.
      jar.face(Math.abs(yaw) < Math.abs(pitch) ? pitch < 0 ? Direction.SOUTH : Direction.NORTH
         : yaw < 0 ? Direction.EAST : Direction.WEST);
   }

   @SubscribeEvent
   public static void tooltip(ItemTooltipEvent event) {
      if(sticky(event.getItemStack())) {
         // Inserted at index 1, right after the first line, or at 0 when the tooltip is empty.
         event.getToolTip().add(Math.min(1, event.getToolTip().size()),
            Component.m_237115_("gadomancy.lore.stickyjar")
               .m_130940_(ChatFormatting.GREEN));
      }
   }
}
