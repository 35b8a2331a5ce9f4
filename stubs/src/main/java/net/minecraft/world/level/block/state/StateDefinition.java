// Stand-in for Minecraft's StateDefinition: every combination of a block's property values, made once.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<String, Property<?>> properties = new LinkedHashMap<>();
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new LinkedHashMap<>();

    @SuppressWarnings({ "unchecked", "rawtypes" })
    StateDefinition(Block owner, Collection<Property<?>> list) {
        list.forEach(property -> properties.put(property.m_61708_(), property));
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : list) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Object value : ((Property) property).m_6908_()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
                    values.put(property, (Comparable<?>) value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combinations) states.put(values, new BlockState(owner, values, (StateDefinition<Block, BlockState>) this));
    }

    BlockState with(Map<Property<?>, Comparable<?>> values) {
        return states.get(values);
    }

    public S m_61090_() {
        return (S) states.values().iterator().next();
    }

    public Property<?> m_61081_(String name) {
        return properties.get(name);
    }

    public static class Builder<O, S> {
        final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> m_61104_(Property<?>... added) {
            // Properties are added without any check in this stub. Minecraft's builder throws when
            // a property's name is already taken.
            properties.addAll(Arrays.asList(added));
            return this;
        }

        public StateDefinition<Block, BlockState> build(Block owner) {
            return new StateDefinition<>(owner, properties);
        }
    }
}
