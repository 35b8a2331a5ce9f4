/*
 * Registers aura behaviours by aspect name with AuraEffectRegistry, each an AuraEffect whose
 * overrides choose a pulse interval, a range, which entities are accepted and what happens to
 * each, and how many block targets a pulse wants and what happens at each. Simple potion auras go
 * through potion() into PotionAura, whose pulses call extend() to top up an effect toward a tick
 * cap. Spawning auras share SpawnAura, which runs create(), position(), prepare() and land() in
 * that order before adding the mob to the level. exanimis repeats that order by hand.
 * championAllowed() and soulEquipment() support alienis and spiritus.
 */
package solvedor.aura;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.BrainyZombieEntity;
import tc4revival.content.CastingWandItem;
import tc4revival.content.ChampionMobs;
import tc4revival.content.CultistEntity;
import tc4revival.content.GolemEntity;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCEffects;
import tc4revival.content.TCEntities;
import tc4revival.content.TaintFibreBlock;
import tc4revival.content.ThaumcraftBossEntity;
import tc4revival.content.WorldBiomeChanges;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

public class StandardAuraEffects {
    /**
     * Each registration pairs an aspect string with a fresh AuraEffect instance. The anonymous
     * subclasses override only the hooks they need and inherit the rest from AuraEffect.
     */
    public static void register() {
        // vis affinity lowers the vis cost attribute while active
        GadEffects.VIS_AFFINITY.get().m_19472_(
                TCAttributes.VIS_COST.get(), "4d1eeb26-6041-4a3a-bfde-709b66f71f5d", -0.08D,
                AttributeModifier.Operation.ADDITION);

        // {effect, interval ticks, amount added per pulse, cap minutes, amplifier}
        potion("aer", MobEffects.f_19596_, 4, 6, 6, 1);
        // Several auras pass the same effect: aer, motus and iter all use f_19596_, and terra and
        // tutamen both use f_19606_. Their pulses therefore read and extend one shared instance
        // through extend(), and each aura stops adding only against its own cap. For example, iter
        // keeps topping up toward 18000 ticks after aer has stopped at 7200.
        potion("aqua", MobEffects.f_19608_, 4, 10, 10, 0);
        potion("terra", MobEffects.f_19606_, 4, 8, 5, 0);
        potion("ordo", MobEffects.f_19605_, 4, 6, 3, 0);
        potion("perditio", MobEffects.f_19613_, 4, 8, 3, 0);
        potion("telum", MobEffects.f_19600_, 4, 6, 6, 2);
        potion("tutamen", MobEffects.f_19606_, 4, 6, 6, 1);
        potion("motus", MobEffects.f_19596_, 4, 6, 2, 2);
        potion("iter", MobEffects.f_19596_, 2, 10, 15, 0);
        potion("fames", MobEffects.f_19612_, 4, 6, 2, 0);
        potion("sensus", MobEffects.f_19611_, 2, 8, 8, 0);
        potion("volatus", MobEffects.f_19603_, 2, 5, 4, 0);
        potion("potentia", MobEffects.f_19600_, 4, 6, 4, 0);
        potion("tenebrae", MobEffects.f_19610_, 4, 6, 1, 0);
        potion("sano", MobEffects.f_19605_, 8, 10, 5, 1);
        potion("mortuus", MobEffects.f_19615_, 4, 6, 3, 1);
        potion("humanus", MobEffects.f_19616_, 2, 5, 4, 1);
        potion("instrumentum", MobEffects.f_19598_, 2, 7, 6, 0);
        potion("perfodio", MobEffects.f_19598_, 2, 7, 5, 2);
        potion("venenum", MobEffects.f_19614_, 2, 6, 1, 0);
        potion("vinculum", MobEffects.f_19597_, 4, 6, 3, 0);
        potion("lucrum", GadEffects.LUCK.get(), 4, 6, 5, 1);
        potion("praecantatio", GadEffects.VIS_AFFINITY.get(), 4, 6, 5, 1);

        // The PotionAura constructor takes its cap in ticks, so 6000 here is five minutes with no
        // 1200 multiplier applied. accepts() is narrowed from any LivingEntity to players only.
        AuraEffectRegistry.register("vitreus", new PotionAura(GadEffects.ACHROMATIC.get(), 4, 6, 6000, 0) {
            @Override
            public boolean accepts(Entity entity) {
                return entity instanceof Player;
            }
        });
        AuraEffectRegistry.register("victus", new AuraEffect() {
            @Override
            public boolean accepts(Entity e) {
                return e instanceof AgeableMob age && age.m_6162_();
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // The m_146762_(0) call happens only on pulses where l.f_46441_.m_188503_(20)
                // returns zero, not on every pulse.
                if (l.f_46441_.m_188503_(20) == 0) ((AgeableMob) e).m_146762_(0);
            }
        });
        AuraEffectRegistry.register("pannus", new AuraEffect() {
            @Override
            public int interval() {
                return 10;
            }

            @Override
            public boolean accepts(Entity e) {
                return e instanceof Sheep sheep && sheep.m_29875_();
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // This is gated the same way, on a zero result from m_188503_(10).
                if (l.f_46441_.m_188503_(10) == 0) ((Sheep) e).m_29878_(false);
            }
        });
        AuraEffectRegistry.register("lux", new AuraEffect() {
            @Override
            public int interval() {
                return 4;
            }

            @Override
            public double range() {
                return 64;
            }

            @Override
            public boolean accepts(Entity entity) {
                return true;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity entity) {
                // The entity itself is ignored. Every accepted entity inside the 64 range makes
                // touch() run again for the same level and origin, so one pulse can touch it once
                // per entity found.
                AuraSpawnProtection.touch(l, o);
            }
        });
        AuraEffectRegistry.register("tempestas", new AuraEffect() {
            @Override
            public int blockCount(RandomSource r) {
                // Returns one target only when m_188503_(10) yields zero, otherwise none.
                return r.m_188503_(10) == 0 ? 1 : 0;
            }

            @Override
            public void block(ServerLevel l, BlockPos o, BlockPos target) {
                LightningBolt bolt = EntityType.f_20465_.m_20615_(l);
                if (bolt != null) {
                    // The bolt is centred in the target column, and its height comes from the
                    // MOTION_BLOCKING heightmap at x and z. The target's own y is therefore
                    // ignored.
                    bolt.m_6027_(target.m_123341_() + .5, l.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                            target.m_123341_(), target.m_123343_()), target.m_123343_() + .5);
                    l.m_7967_(bolt);
                }
            }
        });
        AuraEffectRegistry.register("vitium", new AuraEffect() {
            @Override
            public double range() {
                return 14;
            }

            @Override
            public boolean accepts(Entity e) {
                return e instanceof LivingEntity;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // Flux taint is applied for 400 ticks only when the entity does not already have
                // it, so an existing instance is left unchanged. The roll is a zero result from
                // m_188503_(20).
                if (l.f_46441_.m_188503_(20) == 0 && !((LivingEntity) e).m_21023_(TCEffects.FLUX_TAINT.get()))
                    ((LivingEntity) e).m_7292_(new MobEffectInstance(TCEffects.FLUX_TAINT.get(), 400, 0, true, false));
            }

            @Override
            public int blockCount(RandomSource r) {
                return 5;
            }

            @Override
            public void block(ServerLevel l, BlockPos o, BlockPos target) {
                // With taint generation off in the server config, no block is changed, although
                // blockCount() still asks for 5 targets each pulse.
                if (!TCConfig.SERVER.generates(TCConfig.WorldFeature.TAINT)) return;
                TaintFibreBlock.spread(l, target);
                if (l.f_46441_.m_188503_(12) == 0) {
                    // On a zero result from m_188503_(12), the whole column becomes tainted land.
                    // m_7696_ is then called with the block currently at the target and the
                    // arguments 1 and 0.
                    WorldBiomeChanges.changeColumn(l, target, TCBiomes.TAINTED_LAND);
                    l.m_7696_(target, l.m_8055_(target).m_60734_(), 1, 0);
                }
            }
        });
        AuraEffectRegistry.register("gelum", new AuraEffect() {
            @Override
            public int interval() {
                return 2;
            }

            @Override
            public boolean accepts(Entity e) {
                return e instanceof LivingEntity;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // Adds 5 ticks per pulse at amplifier 1 while the remaining time leaves at least 5
                // ticks of room under the 3600-tick cap.
                extend((LivingEntity) e, MobEffects.f_19597_, 3600, 5, 1, true);
            }

            @Override
            public int blockCount(RandomSource r) {
                // The target count is a floor of 10 plus the result of m_188503_(10).
                return r.m_188503_(10) + 10;
            }

            @Override
            public void block(ServerLevel l, BlockPos o, BlockPos target) {
                // Only a target whose block is Blocks.f_49990_ and whose fluid state passes
                // m_76170_ is replaced, by the default state of Blocks.f_50126_.
                if (l.m_8055_(target).m_60713_(Blocks.f_49990_) && l.m_6425_(target).m_76170_())
                    l.m_46597_(target, Blocks.f_50126_.m_49966_());
            }
        });
        AuraEffectRegistry.register("exanimis", new AuraEffect() {
            @Override
            public int interval() {
                return 4;
            }

            @Override
            public double range() {
                return 10;
            }

            @Override
            public boolean accepts(Entity e) {
                // Accepts only living entities whose m_6336_() equals MobType.f_21641_.
                return e instanceof LivingEntity living && living.m_6336_() == MobType.f_21641_;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // Three separate effects each gain 30 ticks per pulse up to 3600, not ambient.
                // Only the first uses amplifier 1.
                extend((LivingEntity) e, MobEffects.f_19600_, 3600, 30, 1, false);
                extend((LivingEntity) e, MobEffects.f_19596_, 3600, 30, 0, false);
                extend((LivingEntity) e, MobEffects.f_19605_, 3600, 30, 0, false);
            }

            @Override
            public int blockCount(RandomSource r) {
                // One target appears only when m_188503_(60) yields zero.
                return r.m_188503_(60) == 0 ? 1 : 0;
            }

            @Override
            public void block(ServerLevel l, BlockPos o, BlockPos target) {
                BrainyZombieEntity zombie = TCEntities.BRAINY_ZOMBIE.get().m_20615_(l);
                // The spawn stops at the first failing check: a null entity, no spot found by
                // position(), the zombie's own m_5545_ test for NATURAL, or the level's m_45786_
                // test. land() and the add happen only after all of these pass.
                if (zombie != null && position(zombie, target, true)
                        && zombie.m_5545_(l, MobSpawnType.NATURAL) && l.m_45786_(zombie)) {
                    land(zombie);
                    l.m_7967_(zombie);
                }
            }
        });
        AuraEffectRegistry.register("auram", new AuraEffect() {
            @Override
            public int interval() {
                return 1;
            }

            @Override
            public boolean accepts(Entity e) {
                return e instanceof Player;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // Only the stack returned by m_21205_ is examined. When it holds a
                // CastingWandItem, each primal from the catalogue is offered 4 vis with the flag
                // false on every pulse.
                ItemStack stack = ((Player) e).m_21205_();
                if (stack.m_41720_() instanceof CastingWandItem wand)
                    for (Aspect primal : TCAspects.catalog().primals())
                        wand.receiveVis(stack, primal, 4, false);
            }
        });
        AuraEffectRegistry.register("cognitio", new AuraEffect() {
            @Override
            public int interval() {
                return 40;
            }

            @Override
            public boolean accepts(Entity e) {
                return e instanceof ServerPlayer;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                ServerPlayer player = (ServerPlayer) e;
                for (Aspect primal : TCAspects.catalog().primals()) {
                    // Each primal gets its own zero roll of m_188503_(40). On a hit, the knowledge
                    // update discovers that primal and adds 1 to its pool. A further zero roll of
                    // m_188503_(20) also adds 1 temporary warp. The lambda returns null, and
                    // update's result is not used here.
                    if (l.f_46441_.m_188503_(40) == 0) KnowledgeSavedData.get(l.m_7654_())
                            .update(player.m_20148_(), l.f_46441_::m_188503_, state -> {
                                state.discover(primal);
                                state.changePool(primal, (short) 1);
                                if (l.f_46441_.m_188503_(20) == 0)
                                    state.changeWarp(PlayerKnowledge.WarpKind.TEMPORARY, 1);
                                return null;
                            });
                }
            }
        });
        AuraEffectRegistry.register("fabrico", new AuraEffect() {
            @Override
            public boolean accepts(Entity e) {
                return e instanceof GolemEntity;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                extend((LivingEntity) e, GadEffects.GOLEM.get(), 7200, 10, 0, false);
            }

            @Override
            public int blockCount(RandomSource r) {
                // Block targets are requested only while a mod with id automagy is loaded.
                // Otherwise blockCount() is zero.
                return ModList.get().isLoaded("automagy") ? 50 : 0;
            }

            @Override
            public void block(ServerLevel l, BlockPos o, BlockPos target) {
                AuraCompat.coolWorkbench(l, target);
            }
        });

        // Growth takes interval then target count: herba pulses every tick over 180 targets, and
        // arbor every third tick over 120.
        AuraEffectRegistry.register("herba", new Growth(1, 180));
        AuraEffectRegistry.register("arbor", new Growth(3, 120));
        AuraEffectRegistry.register("ignis", new AuraEffect() {
            @Override
            public boolean accepts(Entity e) {
                return e instanceof LivingEntity;
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // m_20254_(10) is called only when m_5825_() returns false.
                if (!e.m_5825_()) e.m_20254_(10);
            }
        });
        AuraEffectRegistry.register("alienis", new AuraEffect() {
            @Override
            public int interval() {
                return 20;
            }

            @Override
            public boolean accepts(Entity e) {
                // Candidates are monsters with no ChampionMobs id (a negative value), an f_22276_
                // attribute value of at least 10, and a type that championAllowed() permits.
                return e instanceof Monster monster
                        && ChampionMobs.id(monster) < 0
                        && monster.m_21133_(Attributes.f_22276_) >= 10
                        && championAllowed(monster);
            }

            @Override
            public void entity(ServerLevel l, BlockPos o, Entity e) {
                // Any nonzero result from m_188503_(4) ends this pulse with nothing changed.
                if (l.f_46441_.m_188503_(4) != 0) return;
                Monster monster = (Monster) e;
                MobEffectInstance insanity = monster.m_21124_(GadEffects.ELDRITCH.get());
                // The level, read by m_19564_ and written back as the amplifier argument, climbs
                // by one per hit: absent becomes 1, then 2, 3, 4 and 5. The hit that finds 5,
                // which is above 4, turns the monster into a champion and removes the effect, so
                // six hits are needed in total.
                if (insanity != null && insanity.m_19564_() > 4) {
                    ChampionMobs.make(monster, false);
                    monster.m_21195_(GadEffects.ELDRITCH.get());
                } else monster.m_7292_(new MobEffectInstance(GadEffects.ELDRITCH.get(), 1200,
                        insanity == null ? 1 : insanity.m_19564_() + 1));
            }
        });
        AuraEffectRegistry.register("spiritus", new SpawnAura(60) {
            @Override
            protected Mob create(ServerLevel l) {
                // m_188499_() chooses between the two entity types. A null from m_20615_ makes
                // SpawnAura.block skip the spawn.
                return l.f_46441_.m_188499_() ? EntityType.f_20524_.m_20615_(l)
                        : EntityType.f_20501_.m_20615_(l);
            }

            @Override
            protected boolean prepare(Mob mob) {
                // Returning false aborts SpawnAura.block before land() and the add, so nothing
                // spawns on PEACEFUL. On other difficulties, soulEquipment decides.
                if (mob.m_9236_().m_46791_() == Difficulty.PEACEFUL) return false;
                return soulEquipment(mob);
            }
        });
        AuraEffectRegistry.register("limus", new SpawnAura(40) {
            @Override
            protected Mob create(ServerLevel l) {
                Slime slime = EntityType.f_20526_.m_20615_(l);
                // m_7839_(1, true) is applied before placement, and a null slime passes straight
                // through to block(), which then skips it.
                if (slime != null) slime.m_7839_(1, true);
                return slime;
            }

            @Override
            protected boolean prepare(Mob mob) {
                return mob.m_9236_().m_46791_() != Difficulty.PEACEFUL;
            }
        });
        AuraEffectRegistry.register("bestia", new SpawnAura(60) {
            @Override
            protected Mob create(ServerLevel l) {
                List<EntityType<? extends Animal>> types = List.of(
                        EntityType.f_20520_, EntityType.f_20557_, EntityType.f_20555_, EntityType.f_20510_);
                // The type is picked by indexing the list with m_188503_(size). prepare() keeps
                // its default, so this aura has no difficulty check.
                return types.get(l.f_46441_.m_188503_(types.size())).m_20615_(l);
            }
        });
    }

    /**
     * Tops up an effect by duration ticks without going past cap. current is what m_19557_ reports
     * on the active instance, or zero when there is none. A new instance lasting current +
     * duration is applied only if the room left under cap is at least duration. Example with cap
     * 7200 and duration 6: from 0 the effect becomes 6, but from 7195 the room is only 5, so
     * nothing is applied.
     */
    public static void extend(LivingEntity entity, MobEffect effect, int cap, int duration,
                              int amplifier, boolean ambient) {
        MobEffectInstance active = entity.m_21124_(effect);
        int current = active == null ? 0 : active.m_19557_();
        if (cap - current >= duration)
            entity.m_7292_(new MobEffectInstance(effect, current + duration, amplifier, ambient, true));
    }

    /**
     * Converts minutes to ticks at 1200 per minute before building the PotionAura; for example, a
     * cap of 6 minutes becomes 7200 ticks.
     */
    protected static void potion(String aspect, MobEffect effect, int interval, int duration,
                                 int minutes, int amplifier) {
        AuraEffectRegistry.register(aspect,
                new PotionAura(effect, interval, duration, minutes * 1200, amplifier));
    }

    /**
     * A potion aura that accepts any LivingEntity and, on each pulse, calls extend() with its
     * fixed fields. cap is in ticks, and added is passed to extend() as the duration step.
     */
    public static class PotionAura extends AuraEffect {
        public final MobEffect potion;
        public final int interval, added, cap, amplifier;

        public PotionAura(MobEffect potion, int interval, int added, int cap, int amplifier) {
            this.potion = potion;
            this.interval = interval;
            this.added = added;
            this.cap = cap;
            this.amplifier = amplifier;
        }

        @Override
        public int interval() {
            return interval;
        }

        @Override
        public boolean accepts(Entity e) {
            return e instanceof LivingEntity;
        }

        @Override
        public void entity(ServerLevel l, BlockPos o, Entity e) {
            extend((LivingEntity) e, potion, cap, added, amplifier, true);
        }
    }

    /**
     * A growth aura whose interval and per-pulse target count are both fixed at construction.
     */
    public static class Growth extends AuraEffect {
        protected final int delay, count;

        public Growth(int delay, int count) {
            this.delay = delay;
            this.count = count;
        }

        @Override
        public int interval() {
            return delay;
        }

        @Override
        public int blockCount(RandomSource r) {
            return count;
        }

        @Override
        public void block(ServerLevel l, BlockPos o, BlockPos target) {
            BlockState state = l.m_8055_(target);
            // Targets whose state passes m_60823_ are queued in AuraGrowthQueue with a delay of 2
            // plus m_188503_(8). AuraCompat.growCrop runs for every target, whether or not it was
            // queued.
            if (state.m_60823_())
                AuraGrowthQueue.schedule(l, target, l.f_46441_.m_188503_(8) + 2);
            AuraCompat.growCrop(l, target);
        }
    }

    /**
     * Base class for spawning auras. Subclasses supply create() and may override prepare().
     * blockCount() returns one target only when m_188503_(chance) yields zero.
     */
    public static class SpawnAura extends AuraEffect {
        protected final int chance;

        public SpawnAura(int chance) {
            this.chance = chance;
        }

        @Override
        public int interval() {
            return 4;
        }

        @Override
        public int blockCount(RandomSource r) {
            return r.m_188503_(chance) == 0 ? 1 : 0;
        }

        /**
         * The null default means a SpawnAura that does not override create() spawns nothing,
         * because block() checks for null first.
         */
        protected Mob create(ServerLevel l) {
            return null;
        }

        protected boolean prepare(Mob mob) {
            return true;
        }

        @Override
        public void block(ServerLevel l, BlockPos o, BlockPos target) {
            Mob mob = create(l);
            // prepare() runs only after position() has found a spot, so a mob that cannot be
            // placed is never equipped.
            if (mob != null && position(mob, target, true) && prepare(mob)) {
                land(mob);
                l.m_7967_(mob);
            }
        }
    }

    /**
     * Rejects a chunk that fails m_46805_, and any y within one block of the bounds given by
     * m_141937_ and m_151558_. When vary is true, nearby blocks are tried with vary false, so the
     * recursion goes only one level deep.
     */
    public static boolean position(Mob mob, BlockPos at, boolean vary) {
        Level world = mob.m_9236_();
        if (!world.m_46805_(at) || at.m_123342_() < world.m_141937_() + 1
                || at.m_123342_() >= world.m_151558_() - 1) return false;
        // If at fails m_46859_, only the block directly above and the one directly below are
        // tried.
        if (!world.m_46859_(at))
            return vary && (position(mob, at.m_7494_(), false) || position(mob, at.m_7495_(), false));
        if (world.m_46859_(at.m_7494_())) {
            // Coordinates set here are integers; land() later adds 0.5 to x and z.
            mob.m_6034_(at.m_123341_(), at.m_123342_() + 1, at.m_123343_());
            return true;
        }
        if (world.m_46859_(at.m_7495_())) {
            mob.m_6034_(at.m_123341_(), at.m_123342_() - 1, at.m_123343_());
            return true;
        }
        // As a last resort, the four neighbours from m_122029_, m_122019_, m_122024_ and m_122012_
        // are each tried once.
        return vary && (position(mob, at.m_122029_(), false) || position(mob, at.m_122019_(), false)
                || position(mob, at.m_122024_(), false) || position(mob, at.m_122012_(), false));
    }

    /**
     * Walks down from the mob's block while y stays above m_141937_ and the block passes m_46859_,
     * then steps back up one and centres x and z. If the starting block already fails the test,
     * the loop does not move, and the mob ends one block above its start.
     */
    public static void land(Mob mob) {
        BlockPos pos = mob.m_20183_();
        while (pos.m_123342_() > mob.m_9236_().m_141937_() && mob.m_9236_().m_46859_(pos)) pos = pos.m_7495_();
        pos = pos.m_7494_();
        mob.m_6034_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5);
    }

    /**
     * Vanilla types pass only if their path is in the nine-name set, and the instanceof checks are
     * not reached for them. Other types pass as ThaumcraftBossEntity or CultistEntity instances,
     * or as thaumcraft ids in the listed set. A type with a null registry key is refused.
     */
    protected static boolean championAllowed(Monster mob) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (id == null) return false;
        if (id.m_135827_().equals("minecraft"))
            return Set.of("zombie", "zombified_piglin", "spider", "cave_spider", "blaze", "enderman",
                    "skeleton", "wither_skeleton", "witch").contains(id.m_135815_());
        return mob instanceof ThaumcraftBossEntity || mob instanceof CultistEntity
                || id.m_135827_().equals("thaumcraft") && Set.of("eldritch_crab", "brainy_zombie",
                "giant_brainy_zombie", "taint_spider", "taintacle", "taintacle_small", "taintacle_giant",
                "watcher", "wisp", "pech", "inhabited_zombie").contains(id.m_135815_());
    }

    /**
     * Equips a freshly spawned mob with 2 or 3 items, then reports whether that succeeded. Each
     * row of equipment matches the slot at the same index in slots.
     */
    protected static boolean soulEquipment(Mob mob) {
        Item[][] equipment = {
                {Items.f_42411_, Items.f_42420_, Items.f_42425_, Items.f_42383_, Items.f_42428_, Items.f_42386_},
                {Items.f_42463_, Items.f_42467_, Items.f_42471_},
                {Items.f_42462_, Items.f_42466_, Items.f_42470_},
                {Items.f_42408_, Items.f_42465_, Items.f_42469_},
                {Items.f_42047_, Items.f_42055_}
        };
        EquipmentSlot[] slots = {EquipmentSlot.MAINHAND, EquipmentSlot.FEET, EquipmentSlot.LEGS,
                EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        // Every slot is emptied first, including slots that slots does not list.
        for (EquipmentSlot slot : EquipmentSlot.values()) mob.m_8061_(slot, ItemStack.f_41583_);
        int remaining = 2 + (mob.m_217043_().m_188503_(3) == 0 ? 1 : 0);
        for (int attempts = 40; remaining > 0 && attempts-- > 0;) {
            // Row 0 is chosen while the m_21205_ stack reports m_41619_, then row 4 while HEAD
            // does, and after that a random row from 1 to 3.
            int index = mob.m_21205_().m_41619_() ? 0
                    : mob.m_6844_(EquipmentSlot.HEAD).m_41619_() ? 4
                    : mob.m_217043_().m_188503_(3) + 1;
            if (!mob.m_6844_(slots[index]).m_41619_()) continue;
            Item[] choices = equipment[index];
            Item item = choices[mob.m_217043_().m_188503_(choices.length)];
            // The first main-hand choice is kept only for Skeleton instances. For any other mob it
            // is rerolled, at the cost of one attempt.
            if (item == Items.f_42411_ && !(mob instanceof Skeleton)) continue;
            mob.m_8061_(slots[index], new ItemStack(item));
            // m_21409_ is set to 0 for each slot that received an item.
            mob.m_21409_(slots[index], 0);
            remaining--;
        }
        // If the 40 attempts run out before enough items are placed, returning false stops the
        // spawn in SpawnAura.block.
        if (remaining > 0) return false;
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 630720000, 1, true, true));
        return true;
    }
}
