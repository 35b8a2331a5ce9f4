// Stand-in for Minecraft's MobEffect (with Forge's client extension hook): a kind of status effect, its ticking and
// the attribute modifiers it puts on its holder, scaled by the amplifier.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    private IClientMobEffectExtensions clientExtensions;

    public MobEffect() {
    }

    /** Its category and colour only show: the stand-in draws nothing. */
    public MobEffect(MobEffectCategory category, int color) {
    }

    public String m_19481_() {
        return "effect." + String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(this)).replace(':', '.');
    }

    /** Whether the effect does something this tick; the plain effects act only through their modifiers. */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /**
     * Empty here: in Minecraft the base class itself heals for regeneration, hurts for poison and
     * wither and exhausts for hunger, so those effects do nothing in this stub.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    public MobEffect m_19472_(Attribute attribute, String id, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(id), m_19481_(), amount, operation));
        return this;
    }

    /** Puts the modifiers on, each amount times amplifier + 1. */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, modifier) -> {
            // Minecraft skips an attribute the holder lacks; this stub has no such check.
            AttributeInstance instance = attributes.m_22146_(attribute);
            instance.m_22130_(modifier);
            instance.m_22125_(new AttributeModifier(modifier.m_22209_(), modifier.m_22214_() + " " + amplifier,
                modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
        });
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, modifier) -> attributes.m_22146_(attribute).m_22130_(modifier));
    }

    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }

    /** The client extensions initializeClient gave, asked for once. */
    public IClientMobEffectExtensions getEffectRendererInternal() {
        if (clientExtensions == null) {
            clientExtensions = IClientMobEffectExtensions.DEFAULT;
            initializeClient(extensions -> clientExtensions = extensions);
        }
        return clientExtensions;
    }
}
