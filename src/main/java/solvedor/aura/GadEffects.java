/*
 * Registers five aspect-themed mob effects through a deferred register. The RegistryObjects
 * resolve only after EFFECTS has been attached to the mod event bus. Every effect is beneficial,
 * takes its colour from the bundled aspect definition, and uses an aspect icon on the client.
 * Achromatic adds per-tick projectile displacement, and GolemBuff adds attribute modifiers that
 * apply only to golem entities.
 */
package solvedor.aura;

import solvedor.client.AspectEffectIcon;

import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.AspectDefinitions;
import tc4revival.content.GolemEntity;

public class GadEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(
        ForgeRegistries.MOB_EFFECTS, "gadomancy");

    /** Adds fortune and looting levels to the held tool, see MiningLuck. */
    public static final RegistryObject<MobEffect> LUCK = EFFECTS.register(
        "mining_luck", () -> new AspectEffect("lucrum", "potion.luck"));
    public static final RegistryObject<MobEffect> ELDRITCH = EFFECTS.register(
        "eldritch", () -> new AspectEffect("alienis", "potion.eldritch"));
    public static final RegistryObject<MobEffect> VIS_AFFINITY = EFFECTS.register(
        "vis_affinity", () -> new AspectEffect("praecantatio", "potion.visdiscount"));
    /** Improves the health, speed and damage of golems. */
    public static final RegistryObject<MobEffect> GOLEM = EFFECTS.register(
        "golem_buff", GolemBuff::new);
    /** Pushes nearby arrows and thrown projectiles onward, past the wearer. */
    public static final RegistryObject<MobEffect> ACHROMATIC = EFFECTS.register(
        "achromatic", Achromatic::new);

    /**
     * The aspect tag is used for the colour lookup at construction time and again for the client
     * icon. Since each effect is built inside its registration supplier, the definition lookup
     * happens at registration rather than at class load.
     */
    public static class AspectEffect extends MobEffect {
        public final String aspect, translation;

        public AspectEffect(String aspect, String translation) {
            super(MobEffectCategory.BENEFICIAL, AspectDefinitions.bundled().require(aspect).color());
            this.aspect = aspect;
            this.translation = translation;
        }

        /**
         * Returns the translation key given to the constructor instead of one derived from the
         * registry name.
         */
        @Override
        public String m_19481_() {
            return translation;
        }

        @Override
        public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
            // The icon receives a supplier of this effect's aspect tag.
            consumer.accept(new AspectEffectIcon(() -> aspect));
        }
    }

    public static class Achromatic extends AspectEffect {
        public Achromatic() {
            super("vitreus", "potion.achromatic");
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            return true;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            // Runs on the server only, so projectile positions come from the server.
            if (entity.m_9236_().f_46443_) return;
            // The box reaches four blocks out on the negative side of each axis and three blocks
            // on the positive side.
            AABB bounds = new AABB(entity.m_20185_() - 4, entity.m_20186_() - 4, entity.m_20189_() - 4,
                entity.m_20185_() + 3, entity.m_20186_() + 3, entity.m_20189_() + 3);
            for (Projectile projectile : entity.m_9236_().m_6443_(Projectile.class, bounds,
                other -> other instanceof AbstractArrow || other instanceof ThrowableProjectile)) {
                // The projectile moves along its own direction of travel by twice its distance to
                // the wearer. An arrow 3 blocks away is moved 6 blocks onward, which carries it
                // past the wearer. The amplifier is not used.
                Vec3 displacement = projectile.m_20184_().m_82541_().m_82490_(projectile.m_20270_(entity) * 2);
                projectile.m_146884_(projectile.m_20182_().m_82549_(displacement));
                projectile.f_19812_ = true;
            }
        }
    }

    public static class GolemBuff extends AspectEffect {
        /**
         * Fixed UUIDs let removal find the same modifiers that were added. With MULTIPLY_BASE,
         * speed rises by 40%, health by 50% and damage by 100% of the base value, whatever the
         * amplifier.
         */
        protected static final Map<Attribute, AttributeModifier> MODIFIERS = Map.of(
            Attributes.f_22279_, new AttributeModifier(UUID.fromString("9f76335f-2952-46e9-b91a-c555ca983ada"),
                "POTION_GOLEM_SPEED", 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
            Attributes.f_22276_, new AttributeModifier(UUID.fromString("fafcbdc2-9c24-45a1-b832-4b6c4a5df9c7"),
                "POTION_GOLEM_HEALTH", 0.5, AttributeModifier.Operation.MULTIPLY_BASE),
            Attributes.f_22281_, new AttributeModifier(UUID.fromString("6e562261-dccf-4421-ac6f-c742989c7dfb"),
                "POTION_GOLEM_DAMAGE", 1, AttributeModifier.Operation.MULTIPLY_BASE));

        public GolemBuff() {
            super("fabrico", "potion.buffGolem");
        }

        @Override
        public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
            super.m_6385_(entity, attributes, amplifier);
            if (!(entity instanceof GolemEntity)) return;
            // Removing each modifier before adding it keeps a reapplication from colliding with
            // the modifier already present under the same UUID. Attributes that the golem lacks
            // are skipped.
            MODIFIERS.forEach((type, modifier) -> {
                AttributeInstance attribute = attributes.m_22146_(type);
                if (attribute != null) {
                    attribute.m_22130_(modifier);
                    attribute.m_22125_(modifier);
                }
            });
        }

        @Override
        public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
            super.m_6386_(entity, attributes, amplifier);
            if (!(entity instanceof GolemEntity)) return;
            MODIFIERS.forEach((type, modifier) -> {
                AttributeInstance attribute = attributes.m_22146_(type);
                if (attribute != null) attribute.m_22130_(modifier);
            });
        }
    }
}
