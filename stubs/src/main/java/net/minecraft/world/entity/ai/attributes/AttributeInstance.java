// Stand-in for Minecraft's AttributeInstance: one attribute of an entity, its base value and modifiers by id; the
// value adds the additions to the base, then the base-multiplied part, then multiplies by each total modifier.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.base = attribute.m_22082_();
    }

    public void m_22100_(double value) { base = value; }
    /**
     * A modifier whose id is already present replaces the old one here, where Minecraft throws
     * IllegalArgumentException.
     */
    public void m_22125_(AttributeModifier modifier) { modifiers.put(modifier.m_22209_(), modifier); }
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.m_22209_()); }

    public double m_22135_() {
        double added = base;
        for (AttributeModifier modifier : modifiers.values()) if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) added += modifier.m_22218_();
        double value = added;
        for (AttributeModifier modifier : modifiers.values()) if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += added * modifier.m_22218_();
        for (AttributeModifier modifier : modifiers.values()) if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + modifier.m_22218_();
        return attribute.m_6740_(value);
    }
}
