// Stand-in for Minecraft's AttributeMap: a living entity's attributes; every registered attribute is there, at its
// default value until changed (the stand-in gives no entity type its own set).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeInstance m_22146_(Attribute attribute) {
        // This stub never gives null, while Minecraft's gives null for an attribute the entity
        // lacks.
        return instances.computeIfAbsent(attribute, AttributeInstance::new);
    }
}
