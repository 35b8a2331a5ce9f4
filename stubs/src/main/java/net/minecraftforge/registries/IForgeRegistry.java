// Stand-in for Forge's IForgeRegistry: named entries of one kind.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    void register(ResourceLocation name, T value);

    T getValue(ResourceLocation name);

    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation name);

    Collection<T> getValues();
}
