// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.ai.attributes;

/** One attribute of one entity: a base value (no modifiers are used by the stand-in). */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) { // setBaseValue
        this.baseValue = value;
    }

    public double m_22135_() { // getValue
        return attribute.m_6740_(baseValue);
    }
}
