// Stand-in for Curios' curio inventory of an entity: the slots its type has by the data packs (curios/entities/*.json
// {"entities": [type, ...], "slots": [identifier, ...]}, curios/slots/<identifier>.json {"size": n}), kept per entity.
// A curio item is put in a slot only if its canEquip lets it; worn ones tick with the wearer, and on the server each tick
// a worn stack that changed or left since the last has its item's onUnequip called. Clients' copies of the wearer wear
// the same (mirror).
package top.theillusivec4.curios.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosInventory implements ICuriosItemHandler {
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = Collections.synchronizedMap(new WeakHashMap<>());
    private static Map<ResourceLocation, JsonObject> sizes, assignments;
    private final LivingEntity entity;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    private CuriosInventory(LivingEntity entity) {
        this.entity = entity;
        reset();
    }

    public static CuriosInventory of(LivingEntity entity) {
        return INVENTORIES.computeIfAbsent(entity, CuriosInventory::new);
    }

    /** The worn curio items of an entity that has an inventory tick; on the server, the changed ones are unequipped. */
    public static void tick(LivingEvent.LivingTickEvent event) {
        CuriosInventory inventory = INVENTORIES.get(event.getEntity());
        if (inventory == null) return;
        boolean server = !inventory.entity.m_9236_().f_46443_;
        inventory.curios.forEach((identifier, handler) -> {
            Slots slots = (Slots) handler;
            for (int i = 0; i < slots.stacks.length; i++) {
                ItemStack stack = slots.stacks[i], worn = slots.worn[i];
                if (stack.m_41720_() instanceof ICurioItem curio) curio.curioTick(slots.context(i), stack);
                if (!server || ItemStack.m_41728_(stack, worn)) continue;
                slots.worn[i] = stack.m_41777_();
                // Only the old stack's onUnequip runs here, while Curios also calls the new
                // stack's onEquip when a worn stack changes.
                if (worn.m_41720_() instanceof ICurioItem curio) curio.onUnequip(slots.context(i), stack, worn);
            }
        });
    }

    /** Curios' sync to the clients that see a wearer: the client's copy takes the worn stacks that differ. */
    public static void mirror(LivingEntity wearer, LivingEntity copy) {
        // The copy is made straight between entity objects, whereas Curios sends worn stacks to
        // watching clients in network packets.
        CuriosInventory theirs = INVENTORIES.get(wearer);
        if (theirs == null) return;
        CuriosInventory mine = of(copy);
        theirs.curios.forEach((identifier, handler) -> {
            ItemStack[] from = ((Slots) handler).stacks, to = ((Slots) mine.curios.get(identifier)).stacks;
            for (int i = 0; i < from.length; i++) if (!ItemStack.m_41728_(from[i], to[i])) to[i] = from[i].m_41777_();
        });
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return Collections.unmodifiableMap(curios);
    }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(curios.get(identifier));
    }

    @Override
    public void reset() {
        curios.clear();
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        synchronized (CuriosInventory.class) {
            if (sizes == null) {
                sizes = DataPacks.read("curios/slots");
                assignments = DataPacks.read("curios/entities");
            }
        }
        for (JsonObject assignment : assignments.values()) {
            if (!assignment.getAsJsonArray("entities").asList().stream().anyMatch(id -> new ResourceLocation(id.getAsString()).equals(type))) continue;
            assignment.getAsJsonArray("slots").forEach(slot -> {
                int size = sizes.entrySet().stream().filter(entry -> entry.getKey().m_135815_().equals(slot.getAsString()))
                    .mapToInt(entry -> entry.getValue().get("size").getAsInt()).findFirst().orElse(1);
                curios.putIfAbsent(slot.getAsString(), new Slots(slot.getAsString(), size));
            });
        }
    }

    /** One kind of slot: its stacks, and copies of those last seen worn. */
    private class Slots implements ICurioStacksHandler, IDynamicStackHandler {
        private final String identifier;
        private final ItemStack[] stacks, worn;

        Slots(String identifier, int size) {
            this.identifier = identifier;
            stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
            worn = stacks.clone();
        }

        SlotContext context(int slot) {
            // Always reports a non-cosmetic, visible slot, while Curios gives the slot's real
            // cosmetic and render state.
            return new SlotContext(identifier, entity, slot, false, true);
        }

        @Override public IDynamicStackHandler getStacks() { return this; }
        @Override public int getSlots() { return stacks.length; }
        @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

        /** A curio its item refuses (canEquip) is not put in. */
        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            // Curios' own handler sets any stack here and checks canEquip only when a player or
            // item inserts into the slot.
            if (!(stack.m_41720_() instanceof ICurioItem curio) || curio.canEquip(context(slot), stack)) stacks[slot] = stack;
        }
    }
}
