/*
 * Game tests that check the aura pylon tower on a live server level: forming it with a wand,
 * holding a crystal, storing and spending essentia, its effects on entities, saving, and breaking
 * the tower. Most tests first call build to place the four blocks, then either form them through
 * AuraPylonBlock.form or force the formed state with formed. Section 2 is used as the master that
 * holds the crystal and section 0 as the input, reached through section(i). Each test ends with
 * the helper's success call at the end of its last check.
 */
package solvedor.test;

import com.mojang.authlib.GameProfile;

import solvedor.Gadomancy;
import solvedor.aura.AuraEffectRegistry;
import solvedor.aura.AuraPylonBlock;
import solvedor.aura.AuraPylonEntity;
import solvedor.aura.GadEffects;
import solvedor.aura.HeldEssenceEntity;
import solvedor.aura.StandardAuraEffects;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.GolemEntity;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;
import tc4revival.content.WispEssenceItem;
import tc4revival.research.ResearchPage;
import tc4revival.research.ResearchPages;

import thaumcraft.api.ThaumcraftApiHelper;

/** Actual block, wand, heartbeat, effects, persistence and item-removal tests. */
@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class AuraPylonServerTests {
	/**
	 * Places a four-block tower at the relative position (5, 6, 5) and returns its base; offsets 0
	 * to 2 get PYLON and offset 3 gets PYLON_CAP, so the cap sits at base offset 3, where form is
	 * aimed.
	 */
	public static BlockPos build(GameTestHelper test) {
		BlockPos base = test.m_177449_(new BlockPos(5, 6, 5));
		for (int y=0;y<4;y++) test.m_177100_().m_46597_(base.m_6630_(y), (y==3 ? Gadomancy.PYLON_CAP : Gadomancy.PYLON).get().m_49966_());
		return base;
	}

	/**
	 * Skips wand formation by setting each section's index and formed flag directly, then calling
	 * changed(); it casts each block entity to AuraPylonEntity, so build must run first.
	 */
	public static void formed(GameTestHelper test, BlockPos base) {
		for (int i=0;i<4;i++) {
			AuraPylonEntity tile=(AuraPylonEntity)test.m_177100_().m_7702_(base.m_6630_(i));
			tile.index=i; tile.formed=true; tile.changed();
		}
	}

	@GameTest(templateNamespace="gadomancy",template="test_empty")
	public static void wandActivationResearchSidedEssentiaAndSavedState(GameTestHelper test) {
		ServerLevel level=test.m_177100_(); BlockPos base=build(test);
		FakePlayer player=new FakePlayer(level,new GameProfile(UUID.randomUUID(),"GadPylon"));
		ItemStack wand=TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD_STAFF,WandParts.Cap.GOLD,false,true);
		player.m_21008_(InteractionHand.MAIN_HAND,wand);
		// The same form call is made twice; the first must fail because the player has no research
		// yet, and only after completeResearch may the second succeed.
		test.m_246336_(!AuraPylonBlock.form(level,base.m_6630_(3),player,InteractionHand.MAIN_HAND),"Undiscovered research blocks formation");
		ThaumcraftApiHelper.completeResearch(player,"gadomancy:aura_pylon");
		Aspect aspect=TCAspects.catalog().require("aer");
		int vis=TCItems.CASTING_WAND.get().vis(wand,aspect);
		test.m_246336_(AuraPylonBlock.form(level,base.m_6630_(3),player,InteractionHand.MAIN_HAND),"Four actual pylon blocks form with charged wand");
		// The vis reading is taken before formation, so the difference is what form spent; the
		// check expects exactly 15_000 of "aer" to be gone.
		test.m_246336_(vis-TCItems.CASTING_WAND.get().vis(wand,aspect)==15_000,"Formation consumes 150 vis in each primal");
		AuraPylonEntity input=(AuraPylonEntity)level.m_7702_(base); AuraPylonEntity master=input.section(2);
		HeldEssenceEntity essence=new HeldEssenceEntity(level,master.m_58899_(),((WispEssenceItem)TCItems.WISP_ESSENCE.get()).of(aspect));
		// Calling heartbeat directly on the master sets the crystal's aspect without the entity
		// ever being added to the level, so the later aspect checks have something to match
		// against.
		master.heartbeat(essence);
		// The input section (index 0) must accept from below only, refuse sides, and never output
		// downward, with suction 64 on the bottom face.
		test.m_246336_(input.suction(Direction.DOWN)==64 && input.connectable(Direction.DOWN) && !input.connectable(Direction.NORTH) && !input.canOutput(Direction.DOWN),
				"Only bottom has the original input-only suction 64");
		// Offering 40 essentia returns 15 accepted and leaves amount at 15, so the combined
		// capacity is reached and the other 25 are refused.
		test.m_246336_(input.addEssentia(aspect,40,Direction.DOWN)==15 && input.amount==15,"Three sections hold a total of 15 essentia");
		// An aspect that differs from the crystal's is refused, and the master section refuses
		// input even with the matching aspect, because only the bottom section takes input.
		test.m_246336_(input.addEssentia(TCAspects.catalog().require("ignis"),1,Direction.DOWN)==0 && master.addEssentia(aspect,1,Direction.DOWN)==0,
				"Crystal aspect and physical input section restrict transfer");
		// A fresh entity at the base position loads the data the input section gives, so the check
		// shows formed, index, amount and aspect all survive that round trip.
		AuraPylonEntity restored=new AuraPylonEntity(base,input.m_58900_());restored.m_142466_(input.m_187482_());
		test.m_246336_(restored.formed && restored.index==0 && restored.amount==15 && restored.aspect.equals("aer"),"Structure and essentia persist");
		test.m_177412_();
	}

	@GameTest(templateNamespace="gadomancy",template="test_empty",timeoutTicks=100)
	public static void heldEssenceIsPhysicalAndRemovalClearsStoredEssentia(GameTestHelper test) {
		ServerLevel level=test.m_177100_(); BlockPos base=build(test);formed(test,base);
		AuraPylonEntity master=(AuraPylonEntity)level.m_7702_(base.m_6630_(2));
		ItemStack crystal=((WispEssenceItem)TCItems.WISP_ESSENCE.get()).of(TCAspects.catalog().require("aer"));
		// The drop is a two-item stack at the crystal position, made weightless and still, so only
		// the pylon's capture logic can move items out of it.
		ItemEntity drop=new ItemEntity(level,master.crystalPosition().f_82479_,master.crystalPosition().f_82480_,master.crystalPosition().f_82481_,crystal.m_255036_(2));
		drop.m_20242_(true);drop.m_20256_(Vec3.f_82478_);level.m_7967_(drop);
		test.m_177306_(5,()->{
			List<HeldEssenceEntity> held=level.m_45976_(HeldEssenceEntity.class,new AABB(base).m_82400_(5));
			// Capture must take exactly one item: one held entity with a single item, and the drop
			// keeps the other one.
			test.m_246336_(held.size()==1&&held.get(0).m_32055_().m_41613_()==1&&drop.m_32055_().m_41613_()==1,"Exactly one essence is captured while a remaining stack stays physical");
			// Squared distance below 0.0001 means the held crystal sits on crystalPosition itself.
			test.m_246336_(held.get(0).m_20182_().m_82557_(master.crystalPosition())<0.000_1,"Crystal hovers at the legacy midpoint height");
			drop.m_146870_();AuraPylonEntity input=master.section(0);
			// Essentia is added to the input before the held crystal is removed, so the later
			// check proves that stored essentia is dropped too, not merely that none arrived.
			input.addEssentia(TCAspects.catalog().require("aer"),10,Direction.DOWN);held.get(0).m_146870_();
		});
		// By this later check the master must have lost its aspect and observed crystal, and
		// section 0 must be back to 0.
		test.m_177306_(20,()->{
			test.m_246336_(master.aspect.isEmpty()&&master.observedCrystal.m_41619_()&&master.section(0).amount==0,
				"Removing the actual item clears selection and buffered essentia after heartbeat timeout");
			test.m_177412_();
		});
	}

	@GameTest(templateNamespace="gadomancy",template="test_empty",timeoutTicks=100)
	public static void towerConsumesAndDistributesThenBreakReleasesOneCrystal(GameTestHelper test) {
		ServerLevel level=test.m_177100_(); BlockPos base=build(test);formed(test,base);
		AuraPylonEntity master=(AuraPylonEntity)level.m_7702_(base.m_6630_(2));
		HeldEssenceEntity held=new HeldEssenceEntity(level,master.m_58899_(),((WispEssenceItem)TCItems.WISP_ESSENCE.get()).of(TCAspects.catalog().require("aer")));
		// Five essentia go into the input after heartbeat has set the aspect; the matching aspect
		// is needed or addEssentia would refuse them.
		level.m_7967_(held);master.heartbeat(held);master.section(0).addEssentia(TCAspects.catalog().require("aer"),5,Direction.DOWN);
		// The cow sits 3 blocks out and 2 up from the base centre, with no AI and no gravity, so
		// it stays in the effect range.
		Cow cow=EntityType.f_20557_.m_20615_(level);cow.m_146884_(base.m_252807_().m_82520_(3,2,0));cow.m_21557_(true);cow.m_20242_(true);level.m_7967_(cow);
		test.m_177306_(33,()->{
			// Five added minus one spent leaves 4, and the effect's amplifier 1 is the level II
			// named in the message.
			test.m_246336_(master.section(0).amount==4&&cow.m_21023_(MobEffects.f_19596_)&&cow.m_21124_(MobEffects.f_19596_).m_19564_()==1,
				"One essentia per 32 ticks drives actual Aer speed II");
			// Removing the block at offset 1 breaks the tower in the middle, which leaves the
			// structure invalid.
			level.m_7471_(base.m_6630_(1),false);
		});
		test.m_177306_(55,()->{
			test.m_246336_(!held.m_6084_(),"Invalid tower releases held entity");
			// Only live wisp-essence item entities within 8 blocks are counted; one entity holding
			// one item shows the crystal is returned once and no extra copies come from stored
			// data.
			List<ItemEntity> dropped=level.m_6443_(ItemEntity.class,new AABB(base).m_82400_(8),e->e.m_6084_()&&e.m_32055_().m_150930_(TCItems.WISP_ESSENCE.get()));
			test.m_246336_(dropped.size()==1&&dropped.get(0).m_32055_().m_41613_()==1,"Structure removal returns one original crystal, without duplicate stored copies");
			cow.m_146870_();test.m_177412_();
		});
	}

	@GameTest(templateNamespace="gadomancy",template="test_empty")
	public static void potionCapsSpecialEffectsAndDamageProjectiles(GameTestHelper test) {
		ServerLevel level=test.m_177100_();BlockPos at=test.m_177449_(new BlockPos(4,80,4));
		Cow cow=EntityType.f_20557_.m_20615_(level);cow.m_146884_(at.m_252807_());
		// Two thousand calls, each asking for up to 7_200, must leave the duration at exactly
		// 7_200, so repeated extends can never push past the cap.
		for(int i=0;i<2_000;i++)StandardAuraEffects.extend(cow,MobEffects.f_19596_,7_200,6,1,true);
		test.m_246336_(cow.m_21124_(MobEffects.f_19596_).m_19557_()==7_200,"Repeated aura cannot exceed the original cap");
		cow.m_7292_(new MobEffectInstance(GadEffects.VIS_AFFINITY.get(),100,1));
		// At amplifier 1 the VIS_COST attribute must be 0.84, a 16 percent reduction from 1.0,
		// checked within 1e-5.
		test.m_246336_(Math.abs(cow.m_21133_(TCAttributes.VIS_COST.get())-0.84)<1.0e-5,"Magic aura has the actual 16 percent vis discount at level II");
		Arrow arrow=new Arrow(level,at.m_123341_()+1,at.m_123342_(),at.m_123343_());arrow.m_20334_(1,0,0);level.m_7967_(arrow);
		// The arrow starts 1 block along x from the cow and flies in +x; applying the ACHROMATIC
		// effect tick once must increase its x.
		double previous=arrow.m_20185_();GadEffects.ACHROMATIC.get().m_6742_(cow,0);
		test.m_246336_(arrow.m_20185_()>previous,"Achromatic potion moves actual arrows through and past the holder");
		arrow.m_146870_();Sheep sheep=EntityType.f_20520_.m_20615_(level);sheep.m_6863_(true);
		// The loop stops as soon as the condition turns false or after 1_000 tries, so a random
		// effect gets many chances without running forever.
		for(int i=0;i<1_000&&sheep.m_6162_();i++)AuraEffectRegistry.effects().get("victus").entity(level,at,sheep);
		test.m_246336_(!sheep.m_6162_(),"Victus changes actual animal age");
		sheep.m_29878_(true);for(int i=0;i<1_000&&sheep.m_29875_();i++)AuraEffectRegistry.effects().get("pannus").entity(level,at,sheep);
		test.m_246336_(!sheep.m_29875_(),"Pannus restores actual wool");
		test.m_177412_();
	}

	@GameTest(templateNamespace="gadomancy",template="test_empty")
	public static void auraResearchPagesOnlyExposeObservedEffects(GameTestHelper test) {
		ResearchPages pages=ResearchPages.bundled();
		// With no discovered keys only one page is visible, the introduction.
		List<ResearchPage> none=pages.visible("gadomancy:aura_effects",key->false,Map.of());
		test.m_246336_(none.size()==1,"Before observation only the introduction exists");
		Set<String> known=Set.of("gadomancy:aura/aer","gadomancy:aura/aqua","gadomancy:aura/terra","gadomancy:aura/ignis","gadomancy:aura/ordo");
		List<ResearchPage> visible=pages.visible("gadomancy:aura_effects",known::contains,Map.of());
		// Five discovered aspects give the introduction plus two pages, which fits four aspects
		// per page: 4 on the first and 1 on the second.
		test.m_246336_(visible.size()==3,"Five discoveries append two real navigable research pages");
		test.m_246336_(((ResearchPage.Custom)visible.get(1).recipe()).data().getAsJsonArray("aspects").size()==4,"Original four effects per page");
		test.m_246336_(AuraEffectRegistry.effects().size()==41,"All forty-one original aura aspects registered");
		test.m_177412_();
	}

	@GameTest(templateNamespace="gadomancy",template="test_empty")
	public static void miningLuckAndGolemBuffModifyActualAttributesAndRestore(GameTestHelper test) {
		ServerLevel level=test.m_177100_();FakePlayer player=NodeServerTests.player(test);
		ItemStack stack=new ItemStack(Items.f_42390_);
		stack.m_41663_(Enchantments.f_44987_,1);player.m_21008_(InteractionHand.MAIN_HAND,stack);
		// The fake player is put into the server's private player list by reflection; the finally
		// block takes it out again even when an assertion throws.
		List<ServerPlayer> players=ObfuscationReflectionHelper.getPrivateValue(PlayerList.class,level.m_7654_().m_6846_(),"f_11196_");
		players.add(player);
		try{
			test.m_246336_(stack.getEnchantmentLevel(Enchantments.f_44987_)==1,"No potion leaves actual Forge enchantment lookup unchanged");
			player.m_7292_(new MobEffectInstance(GadEffects.LUCK.get(),100,1));
			// At amplifier 1 the enchantment at level 1 reads as 3 and f_44982_, which the stack
			// lacks, reads as 2, so each gains 2.
			test.m_246336_(stack.getEnchantmentLevel(Enchantments.f_44987_)==3&&stack.getEnchantmentLevel(Enchantments.f_44982_)==2,
					"Lucrum II augments Fortune and Looting through actual ItemStack API");
			test.m_246336_(stack.getEnchantmentLevel(Enchantments.f_44984_)==0,"Unrelated enchantment remains unchanged");
			// After the effect is removed the reading must drop back to the stored level 1, so the
			// extra levels exist only while the effect is active.
			player.m_21195_(GadEffects.LUCK.get());
			test.m_246336_(stack.getEnchantmentLevel(Enchantments.f_44987_)==1,"Potion expiry restores original enchantment");
		}finally{players.remove(player);}
		GolemEntity golem=Gadomancy.SILVERWOOD_ENTITY.get().m_20615_(level);
		double speed=golem.m_21133_(Attributes.f_22279_);double health=golem.m_21233_();
		double damage=golem.m_21133_(Attributes.f_22281_);
		golem.m_7292_(new MobEffectInstance(GadEffects.GOLEM.get(),100,0));
		// With the effect active, speed must be 1.4 times, max health 1.5 times and attack 2 times
		// the values read before, each within 1e-5.
		test.m_246336_(Math.abs(golem.m_21133_(Attributes.f_22279_)-speed*1.4)<1.0e-5
				&&Math.abs(golem.m_21233_()-health*1.5)<1.0e-5
				&&Math.abs(golem.m_21133_(Attributes.f_22281_)-damage*2)<1.0e-5,
				"Actual golem gains original movement/health/attack multipliers");
		golem.m_21195_(GadEffects.GOLEM.get());
		// After removal, speed and max health must match the earlier readings exactly.
		test.m_246336_(golem.m_21233_()==health&&golem.m_21133_(Attributes.f_22279_)==speed,
				"Buff removal restores original attributes");
		test.m_177412_();
	}
}
