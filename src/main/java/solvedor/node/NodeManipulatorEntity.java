/*
 * Runs an altar that reshapes the aura node two blocks above it, or in portal mode turns that node
 * into a portal. The altar is a pedestal block entity that checks a fixed multiblock around itself
 * and is formed with a casting wand. It then drains vis from a wand in its slot into a per-aspect
 * work tally and, once enough is stored, runs a timed ritual. structure and eyes validate the
 * layout and fill mode and pedestals, form swaps the corner stones for pillars, and tick drives
 * drain, the ritual timer and the finish through mutate or completePortal. breakStructure reverts
 * the blocks and all state, and formed, working, mode, workTick and work survive save and load.
 */
package solvedor.node;

import solvedor.Gadomancy;
import solvedor.aura.AuraEffectsConfig;
import solvedor.compressor.AncientPedestalEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.CastingWandItem;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.TCEldritch;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.AspectSelection;

public class NodeManipulatorEntity extends ArcanePedestalBlockEntity implements RevealedAspectContainer {
    /**
     * formed is true between a paid form and breakStructure; working marks the timed ritual phase,
     * as opposed to the vis-draining phase.
     */
    public boolean formed, working;

    /**
     * Holds "node", "portal" or "" and is written only by structure once every check passes, or
     * cleared by breakStructure.
     */
    public String mode = "";
    public int workTick;
    /**
     * Points drained per aspect; drain adds one point for each 100 vis taken from the wand.
     */
    public AspectAmounts work = new AspectAmounts();

    /**
     * Filled by eyes, which clears and rescans it on every call.
     */
    public final List<BlockPos> pedestals = new ArrayList<>();

    public NodeManipulatorEntity(BlockPos position, BlockState state) {
        super(Gadomancy.MANIPULATOR_BE.get(), position, state);
    }

    public boolean portal() {
        return mode.equals("portal");
    }

    public boolean structure(boolean complete) {
        // The node must sit two blocks above the altar, with the focus block between them.
        if (!(f_58857_.m_7702_(f_58858_.m_6630_(2)) instanceof AuraNodeBlockEntity)) return false;

        BlockState focus = f_58857_.m_8055_(f_58858_.m_7494_());

        String m = focus.m_60713_(Gadomancy.RANDOMIZATION_FOCUS.get()) ? "node" : focus.m_60713_(Gadomancy.PORTAL_FOCUS.get()) ? "portal" : "";
        // Once formed, the focus must still match the stored mode, so swapping the focus fails the
        // check and tick breaks the structure.
        if (m.isEmpty() || complete && !mode.equals(m)) return false;

        for (int x : new int[]{-1, 1}) for (int z : new int[]{-1, 1}) for (int y = 0; y < 2; y++) {
            BlockPos position = f_58858_.m_7918_(x, y, z);
            if (!f_58857_.m_46805_(position)) return false;

            // Unformed corners need pedestal stone under stone; formed corners need pillar under
            // pillar top.
            Block expected = complete ? y == 0 ? Gadomancy.PILLAR.get() : Gadomancy.PILLAR_TOP.get() : y == 0 ? TCEldritch.PEDESTAL_STONE.get() : TCEldritch.STONE.get();
            if (!f_58857_.m_8055_(position).m_60713_(expected)) return false;
        }

        // Portal mode also needs four pedestals in range, though not yet holding eyes.
        if (m.equals("portal") && !eyes(false)) return false;

        mode = m;
        return true;
    }

    public boolean eyes(boolean require) {
        pedestals.clear();
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) {
            // at most one pedestal per column; stop as soon as four are found
            for (int y = -5; y <= 10; y++) {
                BlockPos position = f_58858_.m_7918_(x, y, z);
                if (!f_58857_.m_46805_(position)) continue;

                // With require set, only pedestals whose slot 0 holds an eldritch eye count.
                if (f_58857_.m_7702_(position) instanceof AncientPedestalEntity tile && (!require || tile.m_8020_(0).m_150930_(TCEldritch.ELDRITCH_EYE.get()))) {
                    pedestals.add(position);
                    break;
                }
            }
            // Checked after each column, so a true result leaves exactly four entries; on false
            // the list may hold fewer.
            if (pedestals.size() >= 4) return true;
        }
        return false;
    }

    public boolean form(Player player, InteractionHand hand) {
        ItemStack wand = player.m_21120_(hand);
        // The research needed depends on the mode that structure(false) has just set.
        if (formed || !(player instanceof ServerPlayer server) || !(wand.m_41720_() instanceof CastingWandItem wandItem) || !structure(false) || !ThaumcraftApiHelper.isResearchComplete(server, "gadomancy:" + (portal() ? "e_portal_creator" : "node_manipulator"))) return false;

        for (int x : new int[]{-1, 1}) for (int z : new int[]{-1, 1}) for (int y = 0; y < 2; y++) {
            // All eight corner blocks must be modifiable by the player, and the check runs before
            // any vis is spent.
            if (!f_58857_.m_7966_(player, f_58858_.m_7918_(x, y, z))) return false;
        }

        LinkedHashMap<Aspect, Integer> cost = new LinkedHashMap<>();
        // Each selected aspect costs 150 in portal mode and 100 otherwise.
        for (Aspect aspect : AspectSelection.select(TCAspects.catalog(), "thaumcraft:node_manipulation")) cost.put(aspect, portal() ? 150 : 100);
        if (!wandItem.consumeForPlayer(wand, player, cost, true, true, true)) return false;
        // Set only after the wand payment succeeds.
        formed = true;

        for (int x : new int[]{-1, 1}) for (int z : new int[]{-1, 1}) {
            BlockPos position = f_58858_.m_7918_(x, 0, z);
            // Maps the corner to a pillar orientation: (1,1)→5, (1,−1)→4, (−1,1)→3, (−1,−1)→2.
            int orientation = x == 1 ? z == 1 ? 5 : 4 : z == 1 ? 3 : 2;
            f_58857_.m_7731_(position, Gadomancy.PILLAR.get().m_49966_().m_61124_(ManipulatorPillarBlock.ORIENTATION, orientation), 3);
            f_58857_.m_7731_(position.m_7494_(), Gadomancy.PILLAR_TOP.get().m_49966_(), 3);
            NodeVisualNetwork.runes((ServerLevel) f_58857_, position, 0);
        }
        sync();
        return true;
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_ || !formed) return;
        // The layout is rechecked every tick, and any change dismantles the altar.
        if (!(structure(true))) {
            breakStructure();
            return;
        }

        if (!working) {
            // Draining takes at most one point per tick, and the start check runs only on a tick
            // where no aspect could be drained.
            if (drain()) return;

            // drain caps aspects at 150 for a portal and 120 for a node, so a node may start at 70
            // per aspect if the wand runs dry. Extra points only raise the mutation chance.
            int required = portal() ? 120 : 70;
            if (AspectSelection.select(TCAspects.catalog(), "thaumcraft:node_manipulation").stream().allMatch(aspect -> work.amount(aspect) >= required)) {
                working = true;
                sync();
            }
            return;
        }

        // eyes(true) rescans every tick and refreshes pedestals, so removing an eye pauses the
        // ritual.
        if (portal() && !eyes(true)) {
            // Past the first tick, a missing eye discards the ritual's progress and the whole
            // tally.
            if (workTick > 1) {
                working = false;
                workTick = 0;
                work = new AspectAmounts();
                sync();
            }
            return;
        }

        workTick++;
        int length = portal() ? 400 : 300;
        if (workTick < length) {
            if (workTick % 16 == 0) NodeVisualNetwork.runes((ServerLevel) f_58857_, f_58858_, portal() ? 1 : 0);

            // Bolts run from the node's centre to a random corner, with odds of 1 in 2 for a
            // portal and 1 in 4 for a node.
            if (f_58857_.f_46441_.m_188503_(portal() ? 2 : 4) == 0) {
                int x = f_58857_.f_46441_.m_188499_() ? 1 : -1, z = f_58857_.f_46441_.m_188499_() ? 1 : -1;
                NodeVisualNetwork.bolt((ServerLevel) f_58857_, f_58858_.m_252807_().m_82520_(0, 2, 0), f_58858_.m_252807_().m_82520_(x * 0.7, 1.4, z * 0.7), portal() ? 2 : 0);
            }

            if (portal()) {
                // The list holds four entries here because eyes(true) just succeeded; the index
                // cycles every 8 ticks, for example tick 24 gives 3 and tick 32 gives 0.
                if ((workTick & 7) == 0) NodeVisualNetwork.runes((ServerLevel) f_58857_, pedestals.get((workTick >> 3) & 3), 1);
                if (f_58857_.f_46441_.m_188503_(4) == 0) NodeVisualNetwork.bolt((ServerLevel) f_58857_, f_58858_.m_252807_().m_82520_(0, 2, 0), pedestals.get(f_58857_.f_46441_.m_188503_(4)).m_252807_().m_82520_(0, 1, 0), 2);
            }
            return;
        }

        // Reached when workTick equals 400 for a portal or 300 for a node.
        if (portal()) completePortal();
        else mutate();

        workTick = 0;
        working = false;
        work = new AspectAmounts();
        sync();
    }

    public boolean drain() {
        ItemStack wand = m_8020_(0);
        if (!(wand.m_41720_() instanceof CastingWandItem wandItem)) return false;

        ArrayList<Aspect> aspects = new ArrayList<>(AspectSelection.select(TCAspects.catalog(), "thaumcraft:node_manipulation"));
        // Fisher–Yates shuffle, so the aspect fed first varies from tick to tick.
        for (int i = aspects.size() - 1; i > 0; i--) {
            int j = f_58857_.f_46441_.m_188503_(i + 1);
            Aspect aspect = aspects.get(i);
            aspects.set(i, aspects.get(j));
            aspects.set(j, aspect);
        }

        for (Aspect aspect : aspects) {
            // Skips an aspect that is at its cap, has under 100 vis in the wand, or fails the
            // 100-vis consume.
            if (work.amount(aspect) >= (portal() ? 150 : 120) || wandItem.vis(wand, aspect) < 100 || !wandItem.consume(wand, Map.of(aspect, 100), ignored -> 1.0, false, true, f_58857_)) continue;
            work.add(aspect, 1);
            NodeVisualNetwork.wandDrain((ServerLevel) f_58857_, f_58858_, aspect.color());
            sync();
            // One aspect per call, so tick spends a whole tick on each point.
            return true;
        }
        return false;
    }

    public void mutate() {
        if (!(f_58857_.m_7702_(f_58858_.m_6630_(2)) instanceof AuraNodeBlockEntity node)) return;

        int power = 0;
        // Only points above the 70 start threshold add power.
        for (Aspect aspect : AspectSelection.select(TCAspects.catalog(), "thaumcraft:node_manipulation")) power += work.amount(aspect) - 70;

        // Float maths: a power of 150 gives 150/6/50·100 = 50, and a power of 0 gives 0.
        int chance = (int) (power / 6f / 50 * 100);
        NodeManipulations.State state = new NodeManipulations.State(TCAspects.catalog(), node.permanentBase(), node.portableCharge(), node.permanentType(), node.permanentModifier(), node instanceof ExtendedNodeEntity extended && extended.growing(), AuraEffectsConfig.ADDITIONAL_NODES.get());
        NodeManipulations.mutate(state, f_58857_.f_46441_, chance);

        // Growing needs the extended node type, so the node is converted in place; a null result
        // stops the mutation.
        if (state.growing && !(node instanceof ExtendedNodeEntity)) node = ExtendedNodeEntity.convert((ServerLevel) f_58857_, node.m_58899_());
        if (node == null) return;

        node.configure(state.base, state.type, state.modifier, node.nodeId(), true);
        // Each charge is clamped to the range 0 to the new base amount for that aspect.
        for (Aspect aspect : state.charge.aspects()) node.addCharge(aspect, Math.min(state.base.amount(aspect), Math.max(0, state.charge.amount(aspect))));
        if (node instanceof ExtendedNodeEntity extended) {
            extended.extension = state.growing ? "gadomancy:growing" : "";
            if (extended.growing()) extended.discover("growing", 12);
        }
        node.sync();
        NodeVisualNetwork.sparkles((ServerLevel) f_58857_, node.m_58899_());
    }

    protected void completePortal() {
        for (BlockPos pedestal : pedestals) {
            if (!(f_58857_.m_7702_(pedestal) instanceof AncientPedestalEntity tile)) continue;
            // The eyes are used up, and each pedestal's slot 0 is emptied.
            tile.m_6836_(0, ItemStack.f_41583_);
            NodeVisualNetwork.sparkles((ServerLevel) f_58857_, pedestal);
        }
        // Replaces the node block two above with the portal block.
        f_58857_.m_7731_(f_58858_.m_6630_(2), Gadomancy.ADDITIONAL_PORTAL.get().m_49966_(), 3);
    }

    public void breakStructure() {
        if (!formed) return;
        formed = false;

        for (int x : new int[]{-1, 1}) for (int z : new int[]{-1, 1}) for (int y = 0; y < 2; y++) {
            BlockPos position = f_58858_.m_7918_(x, y, z);
            // Only blocks that are still pillars are turned back into the stones that form
            // expects.
            if (f_58857_.m_8055_(position).m_60713_(y == 0 ? Gadomancy.PILLAR.get() : Gadomancy.PILLAR_TOP.get())) f_58857_.m_7731_(position, (y == 0 ? TCEldritch.PEDESTAL_STONE.get() : TCEldritch.STONE.get()).m_49966_(), 3);
        }

        ItemStack wand = m_8016_(0);
        // The wand is removed from the slot and dropped at the altar, so it is not lost.
        if (!wand.m_41619_()) Block.m_49840_(f_58857_, f_58858_, wand);
        work = new AspectAmounts();
        mode = "";
        workTick = 0;
        working = false;
        sync();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Slot 0 accepts only a casting wand.
        return slot == 0 && stack.m_41720_() instanceof CastingWandItem;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, Direction side) {
        // Items can be inserted through a side only into a formed, empty altar.
        return formed && m_7983_() && m_7013_(slot, stack);
    }

    @Override
    public AspectAmounts revealedAspects() {
        // A copy, so callers cannot change the live tally.
        return work.copy();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Formed", formed);
        tag.m_128379_("Working", working);
        tag.m_128359_("Mode", mode);
        tag.m_128405_("WorkTick", workTick);
        CompoundTag workTag = new CompoundTag();
        AspectNbt.write(workTag, work);
        tag.m_128365_("Work", workTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        formed = tag.m_128471_("Formed");
        working = tag.m_128471_("Working");
        mode = tag.m_128461_("Mode");
        // Clamped to 0–400, which is the length of the longest ritual.
        workTick = Math.max(0, Math.min(400, tag.m_128451_("WorkTick")));
        work = AspectNbt.read(tag.m_128469_("Work"), TCAspects.catalog()).amounts();
    }
}
