/*
 * Runs golem gameplay as game tests on a live server level, in four tests. A shared helper spawns
 * a silverwood golem restored from a default golem item, and each test builds its own fixtures in
 * the empty template. The tests check the starting stats and single-core installation, the state
 * kept or dropped when the golem is made portable, the break core mining a marked block, bodyguard
 * targeting with sitting persistence, and runic shield infusion and charging. Each test discards
 * the entities it spawned before calling success, and the mining test makes its checks in a
 * callback scheduled after enough ticks for the goal to run.
 */
package solvedor.test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.golem.BodyguardGoals;
import solvedor.golem.GadGolems;
import solvedor.golem.GolemShield;
import solvedor.golem.GolemShieldInfusion;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMarker;
import tc4revival.content.GolemMaterial;
import tc4revival.content.GolemPlacerItem;

/**
 * Persistence tests and real ServerLevel AI-tick tests for golem gameplay.
 */
@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class GolemServerTests {
    /**
     * Centres the new golem on the given test-relative block with half-block x and z offsets. It
     * then restores it from a fresh silverwood golem item with wood material, upward facing and
     * the absolute position as the home argument, and only then adds it to the level. Later tests
     * place markers and chests relative to home(), so they depend on home being this block.
     */
    protected static GolemEntity golem(GameTestHelper test, BlockPos local) {
        var entity = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(test.m_177100_());
        var pos = test.m_177449_(local);
        entity.m_7678_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5, 0, 0);
        GolemPlacerItem.restore(entity, Gadomancy.SILVERWOOD_GOLEM.get().m_7968_(),
                GolemMaterial.WOOD, pos, Direction.UP, "GadGolem");
        test.m_177100_().m_7967_(entity);
        return entity;
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void silverwoodStatsCustomCoreAndRecoveryPreservePortableState(GameTestHelper test) {
        var entity = golem(test, new BlockPos(3, 3, 3));
        // Expected stock values are health 20, armour 9, 3 upgrade slots, carry limit 8 and speed
        // 0.38. Speed is compared within 0.0001 because it is a floating-point value.
        test.m_246336_(entity.m_21233_() == 20 && entity.m_21230_() == 9
                        && entity.configuration().properties().upgrades() == 3
                        && Math.abs(entity.navigationSpeed() - 0.38) < 0.0001
                        && entity.configuration().carryLimit() == 8,
                "Original silverwood health armor speed slots and carry stats");
        // The first install must return true and a second install with a different core must
        // return false, so a golem holds at most one core.
        test.m_246336_(GadGolems.install(entity, GadGolems.BREAK)
                        && !GadGolems.install(entity, GadGolems.BODYGUARD),
                "Core installs once and retains empty-core inventory semantics");
        // Sets up state that the portable round trip below must carry over: upgrade 4, decoration
        // 'H', a ghost filter in slot 0 and one marker with face WEST and value 2.
        entity.configuration().installUpgrade(4);
        entity.configuration().decorate('H');
        entity.filters().sample(0, new ItemStack(Items.f_42385_));
        entity.markers().replace(List.of(new GolemMarker(entity.home().m_122029_(),
                test.m_177100_().m_46472_().m_135782_(),
                Direction.WEST, (byte) 2)));
        var upgrade = new CompoundTag(); upgrade.m_128379_("RunicShield", true);
        // The RunicShield flag is written into the addon data and the configuration is refreshed
        // before export, so the shield upgrade is part of the portable item.
        GadGolems.data(entity, upgrade); entity.refreshConfiguration();
        // With false the core is kept. The copy is restored from that item but never added to the
        // level, so the checks read only the restored state.
        var portable = GadGolems.portable(entity, false);
        var copy = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(test.m_177100_());
        GolemPlacerItem.restore(copy, portable, GolemMaterial.WOOD, entity.home(), Direction.UP, "GadGolem");
        test.m_246336_(GadGolems.silverwood(copy) && GadGolems.breaking(copy)
                        && GolemShield.upgraded(copy) && copy.configuration().decorated('H')
                        && copy.filters().sample(0).m_150930_(Items.f_42385_)
                        && copy.markers().save().size() == 1,
                "Pickup and placement preserve custom task, upgrades, material and ghost filters");
        // With true the core is detached, so the AddonTask and core keys must be gone while the
        // shield flag remains.
        var dismantled = GadGolems.portable(entity, true);
        test.m_246336_(!dismantled.m_41783_().m_128441_("AddonTask") && !dismantled.m_41783_().m_128441_("core")
                        && GolemShield.upgraded(dismantled),
                "Dismantling detaches custom core while permanent runic augmentation stays");
        entity.m_146870_(); test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty", timeoutTicks = 140)
    public static void breakCoreMinesActualMarkedBlockUsingInventoryTool(GameTestHelper test) {
        var level = test.m_177100_();
        // Fills the 7x7 layer from (1,1,1) to (7,1,7) under the golem, which is spawned one block
        // higher at y 2.
        for (var pos : BlockPos.m_121940_(test.m_177449_(new BlockPos(1,1,1)), test.m_177449_(new BlockPos(7,1,7))))
            level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        var entity = golem(test, new BlockPos(3,2,3));
        var target = entity.home().m_122029_();
        level.m_46597_(target, Blocks.f_50069_.m_49966_());
        // The chest sits next to home and holds the only tool in slot 0, so the golem must fetch
        // it from there.
        var chest = entity.home().m_7495_();
        level.m_46597_(chest, Blocks.f_50087_.m_49966_());
        var chestEntity = (ChestBlockEntity) level.m_7702_(chest);
        chestEntity.m_6836_(0, new ItemStack(Items.f_42385_));
        GadGolems.install(entity, GadGolems.BREAK);
        entity.filters().sample(0, new ItemStack(Items.f_41905_));
        entity.filters().sample(1, new ItemStack(Items.f_42385_));
        entity.configuration().toggle(6, true);
        // The marker value here is -1, unlike the 2 used in the portable test.
        entity.markers().replace(List.of(new GolemMarker(target, level.m_46472_().m_135782_(), Direction.WEST, (byte) -1)));
        // The checks run at tick 120, inside the 140-tick timeout. They expect the target gone,
        // the golem carrying the tool with damage 1, an empty chest slot, and exactly one loot
        // item entity within a box around the target grown by 2.
        test.m_177306_(120L, () -> {
            test.m_246336_(level.m_46859_(target), "Live custom goal has mined the marked stone through server fake-player logic");
            test.m_246336_(entity.carried().m_150930_(Items.f_42385_) && entity.carried().m_41773_() == 1
                            && chestEntity.m_8020_(0).m_41619_(),
                    "Golem took one real tool and applied real mining wear");
            test.m_246336_(level.m_6443_(ItemEntity.class,
                            new AABB(target).m_82400_(2.0), e -> e.m_32055_().m_150930_(Items.f_42594_)).size() == 1,
                    "Real survival block loot was created exactly once");
            entity.m_146870_(); test.m_177412_();
        });
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void bodyguardTargetsOwnerAttackerAndPersistsSit(GameTestHelper test) {
        var level = test.m_177100_();
        var entity = golem(test, new BlockPos(3,3,3));
        var owner = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "GadGolem"));
        // The owner stands 8 blocks along x from the golem and the attacker 1 block away, so the
        // attacker is the nearer one.
        owner.m_20219_(entity.m_20182_().m_82520_(8, 0, 0)); owner.f_19797_ = 100; level.m_8834_(owner);
        var attacker = EntityType.f_20501_.m_20615_(level); attacker.m_20219_(entity.m_20182_().m_82520_(1,0,0));
        attacker.m_21557_(true); level.m_7967_(attacker);
        // The finally block discards the golem, attacker and owner even when an assertion throws,
        // and success is only reached when no assertion failed.
        try {
            entity.markers().replace(List.of(new GolemMarker(entity.home(), level.m_46472_().m_135782_(), Direction.UP, (byte) -1)));
            GadGolems.install(entity, GadGolems.BODYGUARD);
            // Installing the bodyguard core must clear the marker set just before it.
            test.m_246336_(entity.markers().save().isEmpty(), "Bodyguard clears task markers");
            owner.m_6703_(attacker);
            // The same goal instance is checked twice: it must activate after the owner is hurt,
            // and it must not activate again after start for the same hurt.
            var target = new BodyguardGoals.OwnerTarget(entity, true);
            test.m_246336_(target.m_8036_(), "Owner attacked by a real living entity activates bodyguard target task");
            target.m_8056_(); test.m_246336_(entity.m_5448_() == attacker && !target.m_8036_(), "Target assigned once per hurt timestamp");
            // The sitting flag is written by reading the addon data, changing it and writing it
            // back, so the other keys already present are kept.
            var data = GadGolems.data(entity); data.m_128379_("Sitting", true); GadGolems.data(entity, data);
            test.m_246336_(new BodyguardGoals.Sit(entity).m_8036_() && !new BodyguardGoals.Follow(entity).m_8036_(),
                    "Sitting blocks following with exclusive movement goal");
            var saved = entity.m_20240_(new CompoundTag());
            // The restored entity is loaded from the full save without being added to the level,
            // so only persisted data can make the bodyguard and sitting checks pass.
            var restored = Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(level); restored.m_20258_(saved);
            test.m_246336_(GadGolems.bodyguard(restored) && GadGolems.sitting(restored),
                    "Bodyguard and sitting state survive full entity save");
        } finally { entity.m_146870_(); attacker.m_146870_(); owner.m_146870_(); }
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void runicInfusionPreservesOtherAddonDataAndUsesMaterialShieldLimit(GameTestHelper test) {
        var level = test.m_177100_();
        // The recipe is looked up by id, and orElseThrow fails the test if it is not registered.
        var recipe = (GolemShieldInfusion) level.m_7465_().m_44043_(ResourceLocation.parse("gadomancy:golem_runic_shield")).orElseThrow();
        var center = Gadomancy.SILVERWOOD_GOLEM.get().m_7968_(); center.m_41784_().m_128359_("custom","untouched");
        // A copy of the centre is taken before planning, so the later equality check proves that
        // applying the output left the centre stack unchanged.
        var before = center.m_41777_(); var output = recipe.plan(center).output().apply(center);
        test.m_246336_(GolemShield.upgraded(output) && ItemStack.m_150942_(center, before)
                        && output.m_41783_().m_128461_("custom").equals("untouched") && !recipe.acceptsCenter(output),
                "Augmentation preserves center and unrelated NBT, rejects duplicate upgrade");
        // The helper golem is restored a second time from the upgraded item, so it carries the
        // shield.
        var entity = golem(test, new BlockPos(3,3,3)); GolemPlacerItem.restore(entity, output, GolemMaterial.WOOD, entity.home(), Direction.UP, "GadGolem");
        // The expected capacity of 20 matches the silverwood health of 20 checked in the first
        // test.
        test.m_246336_(GolemShield.capacity(entity) == 20, "Silverwood receives full-health capacity");
        entity.f_19797_ = 100; test.m_246336_(GolemShield.charge(entity) == 0, "Fresh upgrade starts charging at zero");
        // At tick 100 the charge is 0 and at tick 200 it is 2. Absorbing 3 damage with 2 points
        // returns 1, and the charge then reads 0 again.
        entity.f_19797_ = 200; test.m_246336_(GolemShield.charge(entity) == 2
                        && GolemShield.absorb(entity, 3, entity.m_269291_().m_269264_()) == 1,
                "Two charged shield points absorb exactly two damage");
        test.m_246336_(GolemShield.charge(entity) == 0, "Charge debit records discharge time");
        entity.m_146870_(); test.m_177412_();
    }
}
