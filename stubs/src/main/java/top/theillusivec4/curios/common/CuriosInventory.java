// Stand-in for Curios' curio inventory of an entity: the slots its type has by the data packs (curios/entities/*.json
// {"entities": [type, ...], "slots": [identifier, ...]}, curios/slots/<identifier>.json {"size": n}), kept per entity;
// the curio items worn tick with the wearer.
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

    /** The worn curio items of an entity that has an inventory tick. */
    public static void tick(LivingEvent.LivingTickEvent event) {
        CuriosInventory inventory = INVENTORIES.get(event.getEntity());
        if (inventory == null) return;
        inventory.curios.forEach((identifier, slots) -> {
            for (int i = 0; i < slots.getStacks().getSlots(); i++) {
                ItemStack stack = slots.getStacks().getStackInSlot(i);
                if (stack.m_41720_() instanceof ICurioItem curio) curio.curioTick(new SlotContext(identifier, inventory.entity, i, false, true), stack);
            }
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
                curios.putIfAbsent(slot.getAsString(), new Slots(size));
            });
        }
    }

    /** One kind of slot: its stacks. */
    private static class Slots implements ICurioStacksHandler, IDynamicStackHandler {
        private final ItemStack[] stacks;

        Slots(int size) {
            stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        @Override public IDynamicStackHandler getStacks() { return this; }
        @Override public int getSlots() { return stacks.length; }
        @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
        @Override public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
    }
}
