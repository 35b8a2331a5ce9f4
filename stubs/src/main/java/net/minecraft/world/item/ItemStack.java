// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag (damage kept in it), with its tooltip and
// Forge's placing.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack implements IForgeItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    /** Takes up to amount off this stack as a new stack. */
    public ItemStack m_41620_(int amount) {
        ItemStack taken = m_255036_(Math.min(amount, m_41613_()));
        m_41774_(taken.m_41613_());
        return taken;
    }

    public boolean m_41763_() {
        // Minecraft also treats a stack whose tag sets Unbreakable to true as not damageable; this
        // stub ignores that flag.
        return !m_41619_() && m_41720_().m_41462_() > 0;
    }

    public int m_41776_() {
        return m_41720_().m_41462_();
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** Wears the item; at its maximum damage it breaks: one is used up and onBroken runs. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || entity instanceof Player player && player.m_150110_().f_35937_) return;
        // Minecraft wears an item only on the server, and Unbreaking lets some points of wear be
        // skipped at random; here every point lands, on either side.
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public float m_41691_(BlockState state) {
        return m_41720_().m_8102_(this, state);
    }

    public boolean m_41735_(BlockState state) {
        return m_41720_().m_8096_(state);
    }

    public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
        m_41720_().m_6813_(this, level, state, pos, player);
    }

    public Component m_41786_() {
        CompoundTag display = tag == null ? null : tag.m_128469_("display");
        // Minecraft stores the custom name as component JSON and parses it back; this stub stores
        // and shows plain text.
        return display != null && display.m_128441_("Name") ? Component.m_237113_(display.m_128461_("Name")) : m_41720_().m_7626_(this);
    }

    /** The name, then the item's own lines, then Forge's ItemTooltipEvent. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        // Minecraft also adds enchantment, attribute and advanced lines and colours the name by
        // rarity; this stub gives only these lines and the event.
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public ItemStack m_41777_() {
        return m_255036_(count);
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    /** Adds the enchantment at the level to the stack's "Enchantments" list ({id, lvl}). */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
        entry.m_128376_("lvl", (short) level);
        ListTag list = m_41784_().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        list.add(entry);
        tag.m_128365_("Enchantments", list);
    }

    /** The level of the enchantment in the stack's "Enchantments" list, 0 without it. */
    public int tagEnchantmentLevel(Enchantment enchantment) {
        String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment));
        if (tag == null) return 0;
        for (Tag entry : tag.m_128437_("Enchantments", Tag.TAG_COMPOUND)) {
            // Minecraft parses each id as a resource location, so "sharpness" matches
            // "minecraft:sharpness", and clamps the level to 0 to 255; this stub compares strings
            // and returns the raw level.
            if (((CompoundTag) entry).m_128461_("id").equals(id)) return ((CompoundTag) entry).m_128451_("lvl");
        }
        return 0;
    }

    /**
     * Uses the item on a block as Forge does: the blocks it changes are captured; on success the stack's count and tag
     * go back to what they were while a BlockEvent.EntityPlaceEvent is posted per changed block, then the new ones are
     * applied; if an event is cancelled the blocks are put back and the stack stays as it was.
     */
    public InteractionResult m_41661_(UseOnContext context) {
        Level level = context.m_43725_();
        int size = count;
        CompoundTag before = tag == null ? null : tag.m_6426_();
        level.captureBlockSnapshots = true;
        InteractionResult result;
        try {
            // Forge captures snapshots only on the server; on the client it just calls the item's
            // use, which this stub does not tell apart.
            result = m_41720_().m_6225_(context);
        } finally {
            level.captureBlockSnapshots = false;
        }
        Map<BlockPos, BlockState> placed = new LinkedHashMap<>(level.capturedBlockSnapshots);
        level.capturedBlockSnapshots.clear();
        if (!result.m_19077_() || placed.isEmpty()) return result;
        int newSize = count;
        CompoundTag after = tag;
        count = size;
        tag = before;
        boolean cancelled = false;
        for (BlockPos pos : placed.keySet()) {
            // Forge posts one EntityMultiPlaceEvent when more than one block was captured; this
            // stub posts an EntityPlaceEvent for each block.
            cancelled |= MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, level.m_8055_(pos), context.m_43723_()));
        }
        if (cancelled) {
            placed.forEach((pos, old) -> level.m_7731_(pos, old, 3));
            return InteractionResult.FAIL;
        }
        count = newSize;
        tag = after;
        return result;
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
