// Stand-in for the host mod's golem API: add-on golem materials and tasks, and add-on data kept on golems.
package thaumcraft.api.golems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import tc4revival.content.GolemEntity;

public class GolemApi {
    /** A golem material's stats: health, armor, speed, fire immunity, upgrade slots, carry limit, regeneration delay, strength. */
    public record Material(int health, int armor, float speed, boolean fireImmune, int upgrades, int carryLimit, int regenDelay,
                           int strength, boolean special, ResourceLocation texture) {
    }

    /** Adds a task's goals to a golem's work and target selectors. */
    @FunctionalInterface
    public interface Task {
        void goals(GolemEntity golem, GoalSelector work, GoalSelector targets);
    }

    private static final Map<ResourceLocation, Material> MATERIALS = new HashMap<>();
    private static final Map<ResourceLocation, Task> TASKS = new HashMap<>();

    public static void registerMaterial(ResourceLocation id, Material material) {
        MATERIALS.put(id, material);
    }

    public static void registerTask(ResourceLocation id, Task task) {
        TASKS.put(id, task);
    }

    public static Material material(ResourceLocation id) {
        return id == null ? null : MATERIALS.get(id);
    }

    public static Task task(ResourceLocation id) {
        return id == null ? null : TASKS.get(id);
    }

    /** Replaces the golem's add-on data under id; it is saved with the golem and read at once. */
    public static void data(GolemEntity golem, ResourceLocation id, CompoundTag data) {
        golem.configuration().addonData(id, data);
    }

    /** Sets the golem's add-on material, task and appearance and rebuilds its stats and goals. */
    public static void configure(GolemEntity golem, ResourceLocation material, ResourceLocation task, ResourceLocation appearance) {
        golem.configuration().addon(material, task, appearance);
        golem.refreshConfiguration();
    }
}
