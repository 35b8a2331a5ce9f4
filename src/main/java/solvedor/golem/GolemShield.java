/*
 * Runic shield state for golems: a RunicShield flag in the golem's addon data or in a placer's
 * AddonData, plus a charge derived from the ticks since the lastRunicDischarge stamp in persistent
 * data. absorb turns that charge into damage reduction through RunicCharge and moves the stamp so
 * the leftover charge carries over.
 */
package solvedor.golem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

import tc4revival.content.GolemEntity;
import tc4revival.network.RunicHitPacket;
import tc4revival.network.TCNetwork;

public class GolemShield {
    public static boolean upgraded(GolemEntity golem) {
        return GadGolems.data(golem).m_128471_("RunicShield");
    }

    public static boolean upgraded(ItemStack item) {
        return item.m_41782_() && item.m_41783_().m_128469_("AddonData")
                .m_128469_(GadGolems.DATA.toString()).m_128471_("RunicShield");
    }

    public static int capacity(GolemEntity golem) {
        // Silverwood golems get the whole m_21233_ value, and others get that value over 2.6,
        // truncated; for 20 that gives 20 or 7.
        return (int) (GadGolems.silverwood(golem) ? golem.m_21233_() : golem.m_21233_() / 2.6);
    }

    /**
     * The first call stores the current tick count, so charge starts at 0. So does the first call
     * after a reload, whose tick count starts again below the stored one.
     */
    public static float charge(GolemEntity golem) {
        CompoundTag tag = golem.getPersistentData();
        if (!tag.m_128441_("lastRunicDischarge") || tag.m_128451_("lastRunicDischarge") > golem.f_19797_) {
            tag.m_128405_("lastRunicDischarge", golem.f_19797_);
        }
        return RunicCharge.charged(golem.f_19797_ - tag.m_128451_("lastRunicDischarge"), capacity(golem));
    }

    public static float absorb(GolemEntity golem, float amount, DamageSource source) {
        float charge = charge(golem);
        // Below one whole point nothing is absorbed, no packet is sent and the stamp stays.
        if (Math.floor(charge) <= 0) return amount;
        // Attacker entity id, or a negative code for sourceless damage kinds
        int target = source.m_7639_() != null ? source.m_7639_().m_19879_()
                : source.m_276093_(DamageTypes.f_268671_) ? -2 : source.m_276093_(DamageTypes.f_268659_) ? -3 : -1;
        // The hit packet goes to players within 64 blocks of the golem in its dimension.
        TCNetwork.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), 64, golem.m_9236_().m_46472_())),
                new RunicHitPacket(golem.m_19879_(), target));
        RunicCharge.Hit hit = RunicCharge.hit(charge, amount);
        // The stamp is moved back by the ticks that rebuild the leftover charge: a nextCharge of
        // 1.5 gives 75 ticks, so the next charge call reads 75 × 0.02 = 1.5.
        golem.getPersistentData().m_128405_(
                "lastRunicDischarge", golem.f_19797_ - RunicCharge.ticks(hit.nextCharge()));
        return hit.remainingDamage();
    }
}
