// Stand-in for Minecraft's Player: a living entity with a game profile (its id the player's UUID), abilities, an
// inventory with its own menu and an open menu, attacking and using entities through Forge's events; its step ticks
// what it carries and touches the entities beside it.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    /** The player's own menu over its inventory. */
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Abilities m_150110_() { return abilities; }
    public Inventory m_150109_() { return inventory; }

    /** A player's armour is its inventory's armour slots. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.ARMOR ? inventory.f_35975_.get(slot.m_20749_()) : super.m_6844_(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) inventory.f_35975_.set(slot.m_20749_(), stack); else super.m_8061_(slot, stack);
    }

    /** The player's step: its carried stacks tick, and it touches the entities within reach (picking up items). */
    @Override
    public void m_8107_() {
        super.m_8107_();
        inventory.m_36068_();
        for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82377_(1, 0.5, 1), Entity::m_6084_)) entity.m_6123_(this);
    }

    /** A message over the hotbar or in the chat; the stand-in has no screen to show it on. */
    public void m_5661_(Component message, boolean overlay) {
    }

    /** Forge's EntityInteract first; unless it is cancelled the target is used, then (if that did nothing) the held item
     * on a living target. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResult used = target.m_6096_(this, hand);
        if (used.m_19077_()) return used;
        ItemStack held = m_21120_(hand);
        return target instanceof LivingEntity living ? held.m_41720_().m_6880_(held, this, living, hand) : InteractionResult.PASS;
    }

    /** Forge's AttackEntityEvent first; unless it is cancelled the target takes a plain hit of 1. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Minecraft's attack uses the attack damage attribute with crits, sweeps and knockback;
        // here it is always 1.
        if (target.m_6469_(m_269291_().m_269075_(this), 1)) m_21335_(target);
    }

    /** Whether the player may use stack on the face of pos: whenever its game mode lets it build. */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) {
        // Minecraft also lets through a stack whose adventure-mode placing tag names the block;
        // here only the ability counts.
        return abilities.f_35938_;
    }

    public boolean m_36298_(BlockState state) {
        return !state.m_60834_() || m_21205_().m_41735_(state);
    }

    /** The held tool's speed, a fifth of it off the ground. */
    public float m_36281_(BlockState state) {
        // Enchantments, effects, being under water and Forge's BreakSpeed event don't change the
        // speed here as they do in Minecraft.
        float speed = m_21205_().m_41691_(state);
        return m_20096_() ? speed : speed / 5;
    }
}
