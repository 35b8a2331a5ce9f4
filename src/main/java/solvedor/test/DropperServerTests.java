/*
 * Game tests that place an arcane dropper in an empty test structure and drive its item-handler
 * view directly. The first test faces the dropper down and spawns a named item entity at the point
 * derived from the dropper's position. It then checks slot 0 against that entity's stack:
 * simulation leaves the entity's stack intact, commits take exact counts with NBT kept, returned
 * stacks are detached, and emptying discards the entity. The second faces the dropper east and
 * checks that insertion spawns one entity only on commit. It also checks that the handler
 * capability is absent on the east output face and present on the west face.
 */
package solvedor.test;

import solvedor.Gadomancy;
import solvedor.automation.ArcaneDropperBlock;
import solvedor.automation.ArcaneDropperBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class DropperServerTests {
    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void inventoryViewSimulationAndExtraction(GameTestHelper test) {
        BlockPos pos = test.m_177449_(new BlockPos(3, 4, 3));
        test.m_177100_().m_46597_(pos, Gadomancy.DROPPER.get().m_49966_()
            .m_61124_(ArcaneDropperBlock.FACING, Direction.DOWN));
        // The cast relies on the dropper block placing an ArcaneDropperBlockEntity at this
        // position; any other block entity makes it throw ClassCastException.
        ArcaneDropperBlockEntity dropper = (ArcaneDropperBlockEntity) test.m_177100_().m_7702_(pos);
        Vec3 mouth = Vec3.m_82512_(pos.m_6625_(2));
        ItemStack payload = new ItemStack(Items.f_42415_, 9);
        // Naming the stack gives it tag data, so the later ItemStack comparison proves extraction
        // keeps NBT and not just item and count.
        payload.m_41714_(Component.m_237113_("payload"));
        ItemEntity entity = new ItemEntity(test.m_177100_(), mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, payload);
        entity.m_32061_();
        test.m_177100_().m_7967_(entity);

        // Slot 0 is the entity view that every extraction below reads; the other ten are the
        // insertion slots.
        test.m_246336_(dropper.getSlots() == 11, "One entity plus ten insertion slots");
        // Simulating 4 from a stack of 9 must report 4 while the entity still holds 9.
        test.m_246336_(dropper.extractItem(0, 4, true).m_41613_() == 4
            && entity.m_32055_().m_41613_() == 9, "Simulating extraction is pure");
        ItemStack extracted = dropper.extractItem(0, 4, false);
        test.m_246336_(extracted.m_41613_() == 4 && entity.m_32055_().m_41613_() == 5
            && ItemStack.m_150942_(extracted, payload), "Commit exact count and retain NBT");
        // Resizing the returned stack to 60 while the entity stays at 5 shows the handler hands
        // out a copy, not the world's instance.
        ItemStack copy = dropper.getStackInSlot(0);
        copy.m_41764_(60);
        test.m_246336_(entity.m_32055_().m_41613_() == 5, "Callers cannot mutate world stack by alias");
        // Requesting 64 when 5 remain returns only those 5, and the emptied entity must then be
        // dead.
        test.m_246336_(dropper.extractItem(0, 64, false).m_41613_() == 5 && !entity.m_6084_(),
            "Last extraction discards entity");
        // Once the entity is discarded, slot 0 yields an empty stack instead of extracting again
        // from it.
        test.m_246336_(dropper.extractItem(0, 64, false).m_41619_(), "No repeated extraction of discarded entity");
        test.m_177412_();
    }

    @GameTest(templateNamespace = "gadomancy", template = "test_empty")
    public static void insertionSpawnsOnceAndRestrictsSides(GameTestHelper test) {
        BlockPos pos = test.m_177449_(new BlockPos(3, 4, 3));
        test.m_177100_().m_46597_(pos, Gadomancy.DROPPER.get().m_49966_()
            .m_61124_(ArcaneDropperBlock.FACING, Direction.EAST));
        ArcaneDropperBlockEntity dropper = (ArcaneDropperBlockEntity) test.m_177100_().m_7702_(pos);
        // The baseline count covers the dropper's area grown by one block, so entities already
        // present do not affect the later "before + 1" check.
        int before = test.m_177100_().m_45976_(ItemEntity.class, dropper.area().m_82400_(1.0)).size();

        // An empty remainder means all 12 items were accepted.
        test.m_246336_(dropper.insertItem(0, new ItemStack(Items.f_42417_, 12), true).m_41619_(),
            "Simulated insert accepted");
        test.m_246336_(test.m_177100_().m_45976_(ItemEntity.class, dropper.area().m_82400_(1.0)).size() == before,
            "Simulation creates no item");
        test.m_246336_(dropper.insertItem(0, new ItemStack(Items.f_42417_, 12), false).m_41619_(),
            "Insert committed");
        test.m_246336_(test.m_177100_().m_45976_(ItemEntity.class, dropper.area().m_82400_(1.0)).size() == before + 1,
            "Exactly one item entity spawned");
        // A committed insert followed at once by extraction must find nothing; the message ties
        // this to a three-tick pickup delay on the spawned entity.
        test.m_246336_(dropper.extractItem(0, 64, false).m_41619_(), "Three-tick pickup delay prevents instant re-extraction");
        // With FACING east, the east face is the output opening, and the west face is the back.
        test.m_246336_(!dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.EAST).isPresent(),
            "Output opening is not an automation socket");
        test.m_246336_(dropper.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.WEST).isPresent(),
            "Back flat face accepts automation");
        test.m_177412_();
    }
}
