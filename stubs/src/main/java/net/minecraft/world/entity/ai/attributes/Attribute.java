// Stand-in for Minecraft's Attribute: a kind of entity attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    /**
     * This stub does not keep the description id.
     */
    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double m_22082_() { return defaultValue; }

    /** The value as the attribute allows it. */
    public double m_6740_(double value) {
        return value;
    }
}
