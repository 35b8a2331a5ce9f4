// Stand-in for the host mod's golem: its configuration (material, core, upgrades, decorations, toggles, add-on
// material, task and data; its health the max health attribute's base), markers, item samples, home, owner and
// carried stack; its goals come from its task. Clients see its configuration through its synched data. An empty-hand
// use opens its menu.
package tc4revival.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import thaumcraft.api.golems.GolemApi;

public class GolemEntity extends PathfinderMob {
    private static final EntityDataAccessor<CompoundTag> CONFIGURATION = SynchedEntityData.m_135353_(GolemEntity.class, EntityDataSerializers.f_135042_);
    private final Configuration configuration = new Configuration();
    private final Markers markers = new Markers();
    private final Filters filters = new Filters();
    private final State state = new State();
    BlockPos home = BlockPos.f_121853_;
    Direction homeFacing = Direction.UP;
    String ownerName = "";
    private ItemStack carried = ItemStack.f_41583_;

    public GolemEntity(EntityType<? extends GolemEntity> type, Level level) {
        super(type, level);
        refreshConfiguration();
        m_21153_(m_21233_());
    }

    public Configuration configuration() { return configuration; }
    public Markers markers() { return markers; }
    public Filters filters() { return filters; }
    public State state() { return state; }
    public BlockPos home() { return home; }
    public Direction homeFacing() { return homeFacing; }
    public String ownerName() { return ownerName; }
    public ItemStack carried() { return carried; }
    public void carried(ItemStack stack) { carried = stack; }
    public boolean workEnabled() { return configuration.hasTask(); }
    /** Golems work every fifth tick. */
    public int workDelay() { return 5; }
    public double navigationSpeed() { return configuration.properties().speed(); }

    @Override
    public int m_21230_() { return configuration.properties().armor(); }

    /** Swings for an action (an animation for clients). */
    public void action() { m_9236_().m_7605_(this, (byte) 4); }

    /** Raises the right arm (an animation for clients). */
    public void rightArm() { m_9236_().m_7605_(this, (byte) 5); }

    /** A plain dart: it hits the target at once for 2. */
    public void dart(LivingEntity target) {
        action();
        if (target.m_6469_(m_269291_().m_269333_(this), 2)) m_21335_(target);
    }

    public void dropCargo() {
        m_5552_(carried, 0.5f);
        carried = ItemStack.f_41583_;
    }

    /** An empty hand opens the golem's menu for the player, whatever its core (the extra data: its id, then its visual data). */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!player.m_21120_(hand).m_41619_() || !configuration.hasTask()) return InteractionResult.PASS;
        if (player instanceof ServerPlayer viewer) NetworkHooks.openScreen(viewer, new SimpleMenuProvider(
            (id, inventory, ignored) -> new GolemMenu(TCArcane.GOLEM_MENU.get(), id, inventory, this), m_5446_()), buffer -> {
                buffer.writeInt(m_19879_());
                buffer.m_130079_(state.visualData());
            });
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    /** Rebuilds what follows from the configuration: upgrade slots, health limit, the home range and the task's goals. */
    public void refreshConfiguration() {
        configuration.resizeUpgrades();
        m_21051_(Attributes.f_22276_).m_22100_(configuration.properties().health());
        m_21153_(m_21223_());
        m_21446_(home, configuration.range());
        f_21345_.removeAllGoals(goal -> true);
        f_21346_.removeAllGoals(goal -> true);
        GolemApi.Task task = GolemApi.task(configuration.customTask);
        if (task != null) {
            task.goals(this, f_21345_, f_21346_);
        } else {
            f_21345_.m_25352_(6, new GolemReturnHomeGoal(this));
            f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6));
            f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(CONFIGURATION, new CompoundTag());
    }

    /** The server publishes the configuration each tick; a client takes it in. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        CompoundTag tag = new CompoundTag();
        if (!m_9236_().f_46443_) {
            configuration.save(tag);
            f_19804_.m_135381_(CONFIGURATION, tag);
        } else if ((tag = f_19804_.m_135370_(CONFIGURATION)).m_128441_("material")) {
            configuration.load(tag, GolemMaterial.valueOf(tag.m_128461_("material")));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        configuration.save(tag);
        tag.m_128365_("markers", markers.save());
        filters.save(tag);
        tag.m_128356_("home", home.m_121878_());
        tag.m_128344_("homeFacing", (byte) homeFacing.ordinal());
        tag.m_128359_("owner", ownerName);
        tag.m_128365_("carried", carried.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        configuration.load(tag, GolemMaterial.valueOf(tag.m_128461_("material")));
        markers.load(tag.m_128437_("markers", Tag.TAG_COMPOUND));
        filters.load(tag.m_128437_("Inventory", Tag.TAG_COMPOUND));
        home = BlockPos.m_122022_(tag.m_128454_("home"));
        homeFacing = Direction.values()[tag.m_128445_("homeFacing")];
        ownerName = tag.m_128461_("owner");
        carried = ItemStack.m_41712_(tag.m_128469_("carried"));
        refreshConfiguration();
    }

    /** What the golem is made of and fitted with; saved with the golem and in its placer item. */
    public static class Configuration {
        private GolemMaterial material = GolemMaterial.WOOD;
        private GolemCoreType core;
        private byte[] upgrades = new byte[0];
        private String decorations = "";
        private boolean advanced;
        private final boolean[] toggles = new boolean[8];
        private ResourceLocation customMaterial, customTask, blockAppearance;
        private CompoundTag addonData = new CompoundTag();

        public GolemMaterial material() { return material; }
        public GolemCoreType core() { return core; }
        public boolean hasTask() { return core != null; }
        public void installCore(GolemCoreType type) { core = type; }
        public byte[] upgrades() { return upgrades; }
        public String decorations() { return decorations; }
        public boolean decorated(char decoration) { return decorations.indexOf(decoration) >= 0; }
        public boolean advanced() { return advanced; }
        public boolean toggle(int index) { return toggles[index]; }
        public void toggle(int index, boolean value) { toggles[index] = value; }
        public ResourceLocation customMaterial() { return customMaterial; }
        public ResourceLocation customTask() { return customTask; }
        public ResourceLocation blockAppearance() { return blockAppearance; }
        public int carryLimit() { return properties().carryLimit(); }
        public int strength() { return properties().strength(); }
        /** Golems work within 6 blocks of home. */
        public int range() { return 6; }

        /** The add-on material's stats when one is registered, else the material's own. */
        public GolemApi.Material properties() {
            GolemApi.Material custom = GolemApi.material(customMaterial);
            return custom != null ? custom : material.properties();
        }

        public void decorate(char decoration) {
            if (!decorated(decoration)) decorations += decoration;
        }

        public int upgrades(int type) {
            int count = 0;
            for (byte upgrade : upgrades) if (upgrade == type) count++;
            return count;
        }

        /** Puts the upgrade in the first free slot; false when none is free. */
        public boolean installUpgrade(int type) {
            for (int slot = 0; slot < upgrades.length; slot++) {
                if (upgrades[slot] >= 0) continue;
                upgrades[slot] = (byte) type;
                return true;
            }
            return false;
        }

        void resizeUpgrades() {
            int size = upgrades.length;
            upgrades = Arrays.copyOf(upgrades, properties().upgrades());
            if (upgrades.length > size) Arrays.fill(upgrades, size, upgrades.length, (byte) -1);
        }

        /** A copy of the add-on data under id. */
        public CompoundTag addonData(ResourceLocation id) {
            return addonData.m_128469_(id.toString()).m_6426_();
        }

        public void addonData(ResourceLocation id, CompoundTag data) {
            addonData.m_128365_(id.toString(), data.m_6426_());
        }

        public void addon(ResourceLocation material, ResourceLocation task, ResourceLocation appearance) {
            customMaterial = material;
            customTask = task;
            blockAppearance = appearance;
        }

        /** Writes the add-on parts: AddonMaterial, AddonTask, AddonAppearance and AddonData. */
        public void saveExtension(CompoundTag tag) {
            if (customMaterial != null) tag.m_128359_("AddonMaterial", customMaterial.toString());
            if (customTask != null) tag.m_128359_("AddonTask", customTask.toString());
            if (blockAppearance != null) tag.m_128359_("AddonAppearance", blockAppearance.toString());
            if (!addonData.m_128456_()) tag.m_128365_("AddonData", addonData.m_6426_());
        }

        public void save(CompoundTag tag) {
            tag.m_128359_("material", material.name());
            if (core != null) tag.m_128344_("core", (byte) core.ordinal());
            tag.m_128382_("upgrades", upgrades.clone());
            tag.m_128359_("deco", decorations);
            tag.m_128379_("advanced", advanced);
            byte[] flags = new byte[toggles.length];
            for (int i = 0; i < flags.length; i++) flags[i] = (byte) (toggles[i] ? 1 : 0);
            tag.m_128382_("toggles", flags);
            saveExtension(tag);
        }

        /** Reads the keys save and a placer item's tag use; missing keys give an unfitted golem. */
        public void load(CompoundTag tag, GolemMaterial material) {
            this.material = material;
            core = tag.m_128441_("core") ? GolemCoreType.values()[tag.m_128445_("core")] : null;
            upgrades = tag.m_128463_("upgrades").clone();
            decorations = tag.m_128461_("deco");
            advanced = tag.m_128471_("advanced");
            byte[] flags = tag.m_128463_("toggles");
            for (int i = 0; i < toggles.length; i++) toggles[i] = i < flags.length && flags[i] != 0;
            customMaterial = tag.m_128441_("AddonMaterial") ? new ResourceLocation(tag.m_128461_("AddonMaterial")) : null;
            customTask = tag.m_128441_("AddonTask") ? new ResourceLocation(tag.m_128461_("AddonTask")) : null;
            blockAppearance = tag.m_128441_("AddonAppearance") ? new ResourceLocation(tag.m_128461_("AddonAppearance")) : null;
            addonData = tag.m_128469_("AddonData").m_6426_();
        }
    }

    /** The marked block faces the golem works on. */
    public static class Markers {
        private final List<GolemMarker> markers = new ArrayList<>();

        public void replace(List<GolemMarker> replacement) {
            markers.clear();
            markers.addAll(replacement);
        }

        public List<GolemMarker> inDimension(ResourceLocation dimension) {
            return markers.stream().filter(marker -> marker.dimension().equals(dimension)).toList();
        }

        public ListTag save() {
            ListTag list = new ListTag();
            markers.forEach(marker -> list.add(marker.save()));
            return list;
        }

        public void load(ListTag list) {
            markers.clear();
            for (int i = 0; i < list.size(); i++) markers.add(GolemMarker.load(list.m_128728_(i)));
        }
    }

    /** Six sample slots, each a single item with a colour (-1: any). */
    public static class Filters {
        private final ItemStack[] samples = new ItemStack[6];
        private final byte[] colors = new byte[6];

        Filters() {
            Arrays.fill(samples, ItemStack.f_41583_);
            Arrays.fill(colors, (byte) -1);
        }

        public int size() { return samples.length; }
        public ItemStack sample(int slot) { return samples[slot]; }
        public void sample(int slot, ItemStack stack) { samples[slot] = stack.m_255036_(1); }
        public int color(int slot) { return colors[slot]; }

        /** Writes the samples as the list Inventory: Slot, Color and the stack. */
        public void save(CompoundTag tag) {
            ListTag list = new ListTag();
            for (int slot = 0; slot < samples.length; slot++) {
                if (samples[slot].m_41619_() && colors[slot] == -1) continue;
                CompoundTag entry = samples[slot].m_41739_(new CompoundTag());
                entry.m_128344_("Slot", (byte) slot);
                entry.m_128344_("Color", colors[slot]);
                list.add(entry);
            }
            tag.m_128365_("Inventory", list);
        }

        public void load(ListTag list) {
            Arrays.fill(samples, ItemStack.f_41583_);
            Arrays.fill(colors, (byte) -1);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                int slot = entry.m_128445_("Slot");
                if (slot < 0 || slot >= samples.length) continue;
                samples[slot] = ItemStack.m_41712_(entry);
                colors[slot] = entry.m_128441_("Color") ? entry.m_128445_("Color") : -1;
            }
        }
    }

    /** The golem's home, and the data its menu shows on the client. */
    public class State {
        public void home(BlockPos pos, Direction facing) {
            home = pos;
            homeFacing = facing;
            m_21446_(pos, configuration.range());
        }

        public CompoundTag visualData() {
            CompoundTag tag = new CompoundTag();
            configuration.save(tag);
            return tag;
        }

        public void visualData(CompoundTag tag) {
            configuration.load(tag, GolemMaterial.valueOf(tag.m_128461_("material")));
        }
    }
}
