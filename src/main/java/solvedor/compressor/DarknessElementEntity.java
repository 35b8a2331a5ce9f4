/*
 * Item entity that, while alive, runs a swappable hook on each client tick. On the server it
 * applies a mob effect every 16 game ticks to every living entity close to it.
 */
package solvedor.compressor;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class DarknessElementEntity extends ItemEntity {
    /**
     * No-op by default, so the class carries no client code; client setup can replace it with
     * visual effects.
     */
    public static Consumer<DarknessElementEntity> CLIENT_EFFECTS = entity -> {};

    public DarknessElementEntity(EntityType<? extends DarknessElementEntity> type, Level level) {
        super(type, level);
        m_149678_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The superclass tick may have removed the entity, in which case nothing more runs.
        if (!m_6084_()) {
            return;
        }
        if (m_9236_().f_46443_) {
            CLIENT_EFFECTS.accept(this);
            return;
        }
        // Applies the effect every 16 ticks.
        if ((m_9236_().m_46467_() & 15L) == 0L) {
            affect(m_9236_(), m_20182_());
        }
    }

    /**
     * A 1x1x1 box around center, inflated by 8 on each side, so it spans 17 blocks on each axis.
     */
    public static void affect(Level level, Vec3 center) {
        for (LivingEntity living : level.m_45976_(LivingEntity.class, new AABB(
                center.m_82492_(0.5D, 0.5D, 0.5D),
                center.m_82520_(0.5D, 0.5D, 0.5D)
        ).m_82400_(8.0D))) {
            // 100 ticks outlasts the 16-tick interval, so entities kept in range hold the effect
            // without gaps.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, true, true));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet lets the client create this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
