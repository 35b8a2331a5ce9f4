/*
 * Watches disguised item entities on the server and, once each has lain past its deadline, strips
 * the disguise if the item sits in a pure water source block. `joined` records a deadline per item
 * entity, `tick` walks that table every tenth game tick and hands entries for the ticking level to
 * `advance`, and `unload` drops the entries of a level being unloaded. Before the deadline, a
 * bubbles message goes to nearby clients instead. `tooltip` separately adds a line naming the
 * stored appearance.
 */
package solvedor.disguise;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.TCCleansing;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class DisguiseCleansing {
    /**
     * Weak keys let item entities that are no longer referenced fall out of the table. Each value
     * is the game time after which cleansing may happen.
     */
    protected static final Map<ItemEntity, Long> TRACKED = new WeakHashMap<>();

    @SubscribeEvent
    public static void joined(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof ItemEntity item) || !ArmorDisguise.disguised(item.m_32055_())) return;
        // The deadline is the current game time plus 40, plus a random extra bounded by 60, which
        // spreads out items dropped together.
        TRACKED.put(item, level.m_46467_() + 40L + level.f_46441_.m_188503_(60));
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        TRACKED.keySet().removeIf(item -> item.m_9236_() == event.getLevel());
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Acts only in the start phase, on a server level, and when the game time is a multiple of
        // 10.
        if (event.phase != TickEvent.Phase.START || !(event.level instanceof ServerLevel level) || level.m_46467_() % 10L != 0L) return;
        Iterator<Map.Entry<ItemEntity, Long>> iterator = TRACKED.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ItemEntity, Long> entry = iterator.next();
            ItemEntity item = entry.getKey();
            // Stale entries are removed through the iterator, which allows removal during the walk
            // without a concurrent modification error.
            if (item.m_213877_() || !ArmorDisguise.disguised(item.m_32055_())) {
                iterator.remove();
                continue;
            }
            // Entries in other levels are left for that level's own tick.
            if (item.m_9236_() == level) advance(item, entry.getValue());
        }
    }

    public static void advance(ItemEntity item, long deadline) {
        // Rechecks the level and the disguise itself rather than relying on the caller.
        if (!(item.m_9236_() instanceof ServerLevel level) || !ArmorDisguise.disguised(item.m_32055_())) return;
        if (item.m_32063_() || level.m_46467_() <= deadline) {
            DisguiseNetwork.bubbles(level, item.m_20182_());
            return;
        }
        BlockPos pos = item.m_20183_();
        BlockState state = level.m_8055_(pos);
        // Only a pure water source block strips the disguise
        if (!state.m_60713_(TCCleansing.PURE_WATER.get()) || state.m_61143_(LiquidBlock.f_54688_) != 0) return;
        // The stack is copied, stripped, and set back on the entity, and any stored appearance
        // comes back as a separate drop.
        ItemStack cleaned = item.m_32055_().m_41777_();
        ItemStack returned = ArmorDisguise.remove(cleaned);
        item.m_32045_(cleaned);
        if (!returned.m_41619_()) {
            ItemEntity drop = new ItemEntity(level, item.m_20185_(), item.m_20186_(), item.m_20189_(), returned);
            // Each velocity component is a random draw scaled by 0.7 and shifted down by 0.35, so
            // a draw of 0.5 gives 0 and the recovered item scatters around the spot.
            drop.m_20334_(level.f_46441_.m_188501_() * 0.7 - 0.35, level.f_46441_.m_188501_() * 0.7 - 0.35, level.f_46441_.m_188501_() * 0.7 - 0.35);
            level.m_7967_(drop);
        }
        // The pure water is used up
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        if (!ArmorDisguise.disguised(event.getItemStack())) return;
        ItemStack appearance = ArmorDisguise.appearance(event.getItemStack());
        // An invisibility disguise has no stored item, so it shows the "none" line. Otherwise the
        // stored item's name is inserted. Both lines are green.
        event.getToolTip().add((appearance.m_41619_() ? Component.m_237115_("gadomancy.lore.disguise.none") : Component.m_237110_("gadomancy.lore.disguise.item", appearance.m_41786_().getString())).m_130940_(ChatFormatting.GREEN));
    }
}
