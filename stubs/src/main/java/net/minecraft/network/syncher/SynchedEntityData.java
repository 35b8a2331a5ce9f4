// Stand-in for Minecraft's SynchedEntityData: an entity's defined values by accessor id.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** Ids count up per class, after those of its superclasses. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        // No ceiling on ids here; vanilla throws past 254.
        int id = LAST_IDS.getOrDefault(owner, -1);
        for (Class<?> type = owner.getSuperclass(); id < 0 && type != null; type = type.getSuperclass()) {
            id = LAST_IDS.getOrDefault(type, -1);
        }
        LAST_IDS.put(owner, ++id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (values.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
        values.put(accessor.id(), value);
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        if (!values.containsKey(accessor.id())) throw new IllegalArgumentException("Unknown data id " + accessor.id());
        // Stores without telling the entity; vanilla notifies it and marks the value dirty when it
        // changes.
        values.put(accessor.id(), value);
    }

    /** Takes in the values the server sent: copies of its own, so the two sides share no stack or tag. */
    public void assignFrom(SynchedEntityData server) {
        server.values.forEach((id, value) -> values.put(id, value instanceof ItemStack stack ? stack.m_41777_()
            : value instanceof CompoundTag tag ? tag.m_6426_() : value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id())) throw new IllegalArgumentException("Unknown data id " + accessor.id());
        return (T) values.get(accessor.id());
    }
}
