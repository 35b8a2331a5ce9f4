/*
 * Has a golem dig out the blocks at its markers, acting through its own FakePlayer. m_8036_ picks
 * the nearest marker that passes validMarker and checks the carried item with validTool. With a
 * usable tool, m_8037_ walks the golem to the marker's face and calls leftClick to mine. Without
 * one, the golem waits near home and switchTool swaps items with the inventory found beside home.
 * leftClick keeps the dug block state, start tick and crack stage across ticks; cancel resets
 * them, and markers that keep failing to path are blacklisted for a while.
 */
package solvedor.golem;

import com.mojang.authlib.GameProfile;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.items.IItemHandler;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemItemMatching;
import tc4revival.content.GolemItemTransfer;
import tc4revival.content.GolemMarker;

public class BreakGoal extends Goal {

    protected final GolemEntity golem;
    /**
     * Built only on a ServerLevel; otherwise it is null and m_8036_ never lets the goal run.
     */
    protected final FakePlayer player;
    protected GolemMarker marker;
    protected boolean toolValid;
    /**
     * Maps a marker to the f_19797_ tick at which it was given up.
     */
    protected final Map<GolemMarker, Integer> blacklist = new HashMap<>();
    protected int pathFailures;
    protected int counter;
    protected int clicks;
    /**
     * -1 means no stage has been sent yet, so the first computed stage is always sent.
     */
    protected int stage = -1;
    protected long started;
    protected BlockState digging;

    public BreakGoal(GolemEntity entity) {
        golem = entity;
        player = entity.m_9236_() instanceof ServerLevel server
                ? new FakePlayer(server, new GameProfile(UUID.fromString("d36a4fa5-c70e-4358-8418-9ed683687d0a"), "[gadomancy:golem]"))
                : null;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Runs only on ticks where f_19797_ is a multiple of workDelay.
        if (!golem.workEnabled() || golem.f_19797_ % golem.workDelay() > 0 || player == null)
            return false;
        // Sorted nearest first by distance, so findFirst yields the closest valid marker;
        // validMarker also drops expired blacklist entries for the markers it reaches.
        marker = golem.markers().inDimension(golem.m_9236_().m_46472_().m_135782_()).stream()
                .sorted(Comparator.comparingDouble(this::distance))
                .filter(this::validMarker)
                .findFirst()
                .orElse(null);
        toolValid = validTool(golem.carried());
        // With no valid tool the goal still runs while the golem is near home, so m_8037_ can
        // fetch one there.
        return toolValid ? (marker != null) : homeRange();
    }

    @Override
    public boolean m_8045_() {
        // Keeps going while m_46859_ is false for the marker's block; once it holds, the goal
        // stops and the next m_8036_ picks a new marker.
        return golem.workEnabled() && (toolValid ? (marker != null && !golem.m_9236_().m_46859_(marker.pos())) : homeRange());
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8041_() {
        cancel();
        marker = null;
        pathFailures = 0;
    }

    @Override
    public void m_8037_() {
        if (toolValid) {
            // Close enough to the face point: animate, dig and face the block centre; counter is
            // cleared so walking starts counting from zero again.
            if (distance(marker) < 1) {
                if (golem.carried().m_41619_()) golem.action();
                else golem.rightArm();
                // The divisor is 7 - min(6, strength): strength 0 digs every 7th tick, strength 3
                // every 4th, 6 or more every tick; clicks is 0 on arrival, so the first close tick
                // digs.
                if (clicks++ % (7 - Math.min(6, golem.configuration().strength())) == 0)
                    leftClick();
                golem.m_21563_().m_24950_(
                        marker.pos().m_123341_() + 0.5,
                        marker.pos().m_123342_() + 0.5,
                        marker.pos().m_123343_() + 0.5,
                        30,
                        30
                );
                counter = 0;
            } else {
                // Trace: counter counts up while away, so a path to the block beside the marker's
                // face is requested on the 21st tick and then every 20 ticks.
                if (counter == 20) {
                    counter = 0;
                    var destination = marker.pos().m_121945_(marker.face());
                    if (!golem.m_21573_().m_26519_(
                            destination.m_123341_() + 0.5,
                            destination.m_123342_() + 0.5,
                            destination.m_123343_() + 0.5,
                            golem.navigationSpeed()
                    )) {
                        // Checked before the count goes up, so the twelfth failed request
                        // blacklists the marker and m_8041_ drops it at once.
                        if (pathFailures > 10) {
                            blacklist.put(marker, golem.f_19797_);
                            m_8041_();
                            return;
                        }
                        ++pathFailures;
                    }
                }
                ++counter;
                clicks = 0;
            }
        } else if (golem.f_19797_ % golem.workDelay() == 0 && homeRange()) {
            var inventory = GolemItemTransfer.at((ServerLevel) golem.m_9236_(), golem.home().m_121945_(golem.homeFacing().m_122424_()), golem.homeFacing());
            if (inventory != null)
                switchTool(inventory);
        }
    }

    protected double distance(GolemMarker marker) {
        // Measures to a point half a block out from the block centre along the face: each axis
        // adds 0.5 + 0.5 * the face component, so a component of 1 puts that axis at the block's
        // far side.
        return golem.m_20275_(marker.pos().m_123341_()
                        + 0.5 + 0.5 * marker.face().m_122429_(),
                marker.pos().m_123342_()
                        + 0.5 + 0.5 * marker.face().m_122430_(),
                marker.pos().m_123343_()
                        + 0.5 + 0.5 * marker.face().m_122431_());
    }

    protected boolean homeRange() {
        // True when the m_20275_ value to the centre of home's block is under 3.
        return golem.m_20275_(golem.home().m_123341_() + 0.5, golem.home().m_123342_() + 0.5, golem.home().m_123343_() + 0.5) < 3;
    }

    public boolean validMarker(GolemMarker marker) {
        if (marker == null || !golem.m_9236_().m_46805_(marker.pos())) return false;
        var timestamp = blacklist.get(marker);
        // An entry blocks the marker for 800 ticks, and the first check after that removes it: set
        // at tick 1000, it is rejected up to 1800 and removed at 1801.
        if (timestamp != null)
            if (timestamp + 800 >= golem.f_19797_)
                return false;
            else blacklist.remove(marker);
        // Range is measured from home, not from the golem, by comparing m_123331_ with range
        // squared.
        if (golem.home().m_123331_(marker.pos()) > golem.configuration().range() * golem.configuration().range())
            return false;
        var state = golem.m_9236_().m_8055_(marker.pos());
        if (state.m_60795_()) return false;
        // Only filter slots holding a BlockItem count, and a marker colour of -1 matches any slot
        // colour; with no such slot every block passes, but once one exists the block must match
        // at least one.
        var offered = new ItemStack(state.m_60734_());
        boolean empty = true;
        for (int slot = 0; slot < golem.filters().size(); ++slot) {
            var filter = golem.filters().sample(slot);
            if (filter.m_41720_() instanceof BlockItem) {
                empty = false;
                if ((marker.color() == -1
                        || marker.color() == golem.filters().color(slot))
                        && GolemItemMatching.matches(offered, filter, golem.configuration()))
                    return true;
            }
        }
        return empty;
    }

    public boolean validTool(ItemStack tool) {
        // A BlockItem is never accepted as a tool.
        if (tool.m_41720_() instanceof BlockItem) return false;
        boolean empty = true;
        for (int slot = 0; slot < golem.filters().size(); ++slot) {
            var filter = golem.filters().sample(slot);
            if (filter.m_41619_() || filter.m_41720_() instanceof BlockItem) continue;
            // A non-block filter slot applies when there is no marker yet, when either colour is
            // -1, or when the colours agree.
            if (marker == null
                    || golem.filters().color(slot) == -1
                    || marker.color() == -1
                    || golem.filters().color(slot) == marker.color()) {
                empty = false;
                if (!tool.m_41619_() && GolemItemMatching.matches(tool, filter, golem.configuration()))
                    return true;
            }
        }
        // With no applicable tool filter only an empty hand passes; once one applies, an empty
        // hand never passes, since a match needs a non-empty tool.
        return empty && tool.m_41619_();
    }

    public void switchTool(IItemHandler inventory) {
        for (int slot = 0; slot < inventory.getSlots(); ++slot) {
            var stack = inventory.getStackInSlot(slot);
            var current = golem.carried();
            if (!current.m_41619_()) {
                // insert is called with false first; if that result is not empty the carried item
                // is kept and the swap stops, otherwise the call with true stores it and the golem
                // keeps any remainder.
                if (!GolemItemTransfer.insert(inventory, current, false).m_41619_()) return;
                var rest = GolemItemTransfer.insert(inventory, current, true);
                golem.carried(rest);
                if (!rest.m_41619_()) return;
                // Once the hand is emptied, an empty hand may itself be a valid tool, which ends
                // the swap.
                if (validTool(ItemStack.f_41583_)) {
                    toolValid = true;
                    return;
                }
            }
            if (!stack.m_41619_() && validTool(stack)) {
                // extractItem with simulate false really takes one item; the fake player gets it
                // too, so mining uses it.
                var taken = inventory.extractItem(slot, 1, false);
                if (!taken.m_41619_()) {
                    golem.carried(taken);
                    player.m_21008_(InteractionHand.MAIN_HAND, taken);
                    toolValid = true;
                    return;
                }
            }
        }
    }

    public void leftClick() {
        if (marker == null) return;
        var level = (ServerLevel) golem.m_9236_();
        var pos = marker.pos();
        var state = level.m_8055_(pos);
        if (state.m_60795_()) return;
        // Before each click the fake player copies the golem's position, m_20096_ state, carried
        // item and effects, so digging reflects the golem's own state.
        player.m_20219_(golem.m_20182_());
        player.m_6853_(golem.m_20096_());
        player.m_21008_(InteractionHand.MAIN_HAND, golem.carried());
        player.m_21219_();
        for (var effect : golem.m_21220_())
            player.m_7292_(new MobEffectInstance(effect));
        // BlockStates are compared by identity: the first click, or a different state at the spot,
        // restarts the dig and fires Forge's left-click event.
        if (digging != state) {
            cancel();
            digging = state;
            started = level.m_46467_();
            var event = ForgeHooks.onLeftClickBlock(
                    player,
                    pos,
                    marker.face(),
                    ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK
            );
            // A cancelled event or a DENY on item use drops this click; digging goes back to null,
            // so the next click fires the event again.
            if (event.isCanceled() || event.getUseItem() == Event.Result.DENY) {
                digging = null;
                return;
            }
            if (event.getUseBlock() != Event.Result.DENY)
                state.m_60686_(level, pos, player);
        }
        // Progress is the rate from m_60625_ times the ticks since the start, counting the first
        // tick: a rate of 0.05 gives 0.2 after 3 ticks (stage 2) and reaches 0.9 at 17.
        float progress = state.m_60625_(player, level, pos) * (level.m_46467_() - started + 1);
        int next = (int) (progress * 10);
        if (next != stage) {
            level.m_6801_(golem.m_19879_(), pos, next);
            stage = next;
        }
        // At 0.9 the block is broken through the fake player's f_8941_; the golem takes back
        // whatever the fake player now holds, since that stack may have changed, and then rechecks
        // its tool.
        if (progress >= 0.9f) {
            player.f_8941_.m_9280_(pos);
            golem.carried(player.m_21205_());
            cancel();
            toolValid = validTool(golem.carried());
        }
    }

    /**
     * Sends stage -1 through m_6801_ for the marker's block and resets the dig, so the next
     * leftClick starts over.
     */
    protected void cancel() {
        if (marker != null && golem.m_9236_() instanceof ServerLevel level)
            level.m_6801_(golem.m_19879_(), marker.pos(), -1);
        digging = null;
        stage = -1;
    }
}
