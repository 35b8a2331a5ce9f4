/*
 * Goals that make a golem guard the player named as its owner. OwnerTarget takes up what the
 * owner's two event pairs point to and hands it to the golem as its target. Dart and Melee then
 * engage that target, Dart only from a distance. Follow keeps the golem near the owner and moves
 * it to a free cell beside them when no path works. Sit, Follow and OwnerTarget share state
 * through GadGolems: the Sitting flag in the golem's addon data, and the owner, looked up by name
 * on each call.
 */
package solvedor.golem;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;

import tc4revival.content.GolemEntity;

public class BodyguardGoals {

    public static class Sit extends Goal {

        protected final GolemEntity golem;

        public Sit(GolemEntity golem) {
            this.golem = golem;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            // This is read again on every check, and m_8045_ repeats it, so clearing Sitting in
            // the addon data ends the goal at the next check.
            return GadGolems.sitting(golem);
        }

        @Override
        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            golem.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            golem.m_21563_().m_24950_(0, 0, 0, 0, -45);
        }
    }

    public static class OwnerTarget extends Goal {

        protected final GolemEntity golem;
        protected final boolean hurtBy;
        protected LivingEntity target;
        /**
         * Event time last read from the owner; an event with the same time is not handled twice.
         */
        protected int timestamp;

        public OwnerTarget(GolemEntity golem, boolean hurtBy) {
            this.golem = golem;
            this.hurtBy = hurtBy;
            m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            var player = GadGolems.owner(golem);
            if (player == null) return false;
            // hurtBy picks the pair m_21188_/m_21213_, otherwise m_21214_/m_21215_, so the
            // candidate and its time always come from the same pair.
            target = hurtBy ? player.m_21188_() : player.m_21214_();
            var time = hurtBy ? player.m_21213_() : player.m_21215_();
            // Turns down a repeat of the last handled time, a missing or dead candidate, the golem
            // itself, anything m_6779_ or m_6549_ refuse, and any TamableAnimal whose m_21830_
            // holds for the owner.
            return time != timestamp
                    && target != null
                    && target.m_6084_()
                    && target != golem
                    && golem.m_6779_(target)
                    && golem.m_6549_(target.m_6095_())
                    && !(target instanceof TamableAnimal tame && tame.m_21830_(player));
        }

        @Override
        public void m_8056_() {
            golem.m_6710_(target);
            // Records the event time so m_8036_ skips this event later; if the owner can't be
            // found now, the old timestamp is kept.
            var player = GadGolems.owner(golem);
            if (player != null)
                timestamp = hurtBy ? player.m_21213_() : player.m_21215_();
        }

        @Override
        public boolean m_8045_() {
            // Always false; the only work is setting the golem's target in m_8056_.
            return false;
        }
    }

    public static class Follow extends Goal {

        protected final GolemEntity golem;
        protected Player owner;
        /**
         * Ticks left until the next path attempt; reset to 0 so the first tick tries at once.
         */
        protected int pathTicks;

        public Follow(GolemEntity golem) {
            this.golem = golem;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            owner = GadGolems.owner(golem);
            // Starts only when the m_20280_ value to the owner is at least 25, while m_8045_ keeps
            // going down to a value above 4; the gap between 4 and 25 stops the goal from starting
            // and stopping on alternate ticks.
            return owner != null
                    && !GadGolems.sitting(golem)
                    && golem.m_20280_(owner) >= 25;
        }

        @Override
        public boolean m_8045_() {
            return owner != null
                    && owner.m_6084_()
                    && !GadGolems.sitting(golem)
                    && !golem.m_21573_().m_26571_()
                    && golem.m_20280_(owner) > 4;
        }

        @Override
        public void m_8056_() {
            pathTicks = 0;
        }

        @Override
        public void m_8041_() {
            // With the owner cleared, m_8045_ fails until m_8036_ looks the owner up again.
            owner = null;
            golem.m_21573_().m_26573_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            golem.m_21563_().m_24960_(owner, 10, golem.m_8132_());
            // Trace: pathTicks is 0 after m_8056_, so the first tick drops it to -1, falls through
            // and sets 10; later ticks return until it runs out, so the path work runs once every
            // 10 ticks.
            if (--pathTicks > 0) return;
            pathTicks = 10;
            // A move is tried only when m_5624_ returns false, m_21523_ is false and the m_20280_
            // value to the owner is 144 or more.
            if (golem.m_21573_().m_5624_(owner, golem.navigationSpeed())
                    || golem.m_21523_()
                    || golem.m_20280_(owner) < 144) return;
            // No path and far away: teleport onto a free spot on the ring around the owner
            var origin = owner.m_20183_();
            // Walks the 5x5 square around the owner's block, x first from (-2,-2), but skips the
            // inner 3x3, which leaves the 16 border cells.
            for (int x = -2; x <= 2; ++x)
                for (int z = -2; z <= 2; ++z) {
                    if (Math.abs(x) < 2 && Math.abs(z) < 2) continue;
                    var pos = origin.m_7918_(x, 0, z);
                    // A cell qualifies when m_46805_ holds for it, the block below passes m_60783_
                    // for Direction.UP, and m_46859_ holds for both the cell and the cell above.
                    if (golem.m_9236_().m_46805_(pos)
                        && golem.m_9236_().m_8055_(pos.m_7495_()).m_60783_(golem.m_9236_(), pos.m_7495_(), Direction.UP)
                        && golem.m_9236_().m_46859_(pos)
                        && golem.m_9236_().m_46859_(pos.m_7494_())) {
                        // Only the first qualifying cell is used: the golem is put at that block's
                        // centre with its own rotation kept, a sound plays and m_26573_ is called
                        // on its navigation.
                        golem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, golem.m_146908_(), golem.m_146909_());
                        golem.m_5496_(SoundEvents.f_11852_, 0.5f, 1);
                        golem.m_21573_().m_26573_();
                        return;
                    }
                }
        }
    }

    public static class Melee extends Goal {

        protected final GolemEntity golem;
        protected LivingEntity target;
        protected Path path;
        protected int cooldown;
        protected int repathDelay;

        public Melee(GolemEntity golem) {
            this.golem = golem;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // m_8045_ calls this too, so the target is re-read and a new path computed on each
            // check; the goal ends when work is disabled, the target is missing or dead, or
            // m_6570_ gives no path.
            target = golem.m_5448_();
            if (!golem.workEnabled()) return false;
            if (target == null || !target.m_6084_()) return false;
            path = golem.m_21573_().m_6570_(target, 0);
            return path != null;
        }

        @Override
        public boolean m_8045_() {
            return m_8036_() && !golem.m_21573_().m_26571_();
        }

        @Override
        public void m_8056_() {
            // Follows the path stored by the latest m_8036_ call.
            golem.m_21573_().m_26536_(path, golem.navigationSpeed());
            repathDelay = 0;
        }

        @Override
        public void m_8041_() {
            target = null;
            golem.m_21573_().m_26573_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            golem.m_21563_().m_24960_(target, 30, 30);
            // Re-paths only while m_148306_ holds for the target, after a random gap of 4 plus
            // m_188503_(7) ticks.
            if (golem.m_21574_().m_148306_(target) && --repathDelay <= 0) {
                repathDelay = 4 + golem.m_217043_().m_188503_(7);
                golem.m_21573_().m_5624_(target, golem.navigationSpeed());
            }
            cooldown = Math.max(cooldown - 1, 0);
            // Reach is (2w)^2 + 1, with w the target's m_20205_: for w = 0.6 it is 1.2 * 1.2 + 1 =
            // 2.44, checked against m_20275_ to the target's x and z and the f_82289_ of its
            // m_20191_ box.
            double reach = target.m_20205_() * 2 * target.m_20205_() * 2 + 1;
            if (golem.m_20275_(target.m_20185_(), target.m_20191_().f_82289_, target.m_20189_()) <= reach && cooldown <= 0) {
                // The cooldown is 20 ticks, or 18 for advanced golems. The clamp above keeps
                // cooldown at zero or more.
                cooldown = 20 - (golem.configuration().advanced() ? 2 : 0);
                // Plays the golem's action, then applies m_7327_ to the target.
                golem.action();
                golem.m_7327_(target);
            }
        }
    }

    public static class Dart extends Goal {

        protected final GolemEntity golem;
        protected final int interval;
        protected int remaining;
        protected LivingEntity target;

        public Dart(GolemEntity golem) {
            this.golem = golem;
            // Each level of upgrade 0 takes 8 ticks off a 30-tick interval: 0 gives 30, 1 gives
            // 22, 2 gives 14; the first shot waits half the interval, 15 for the base case.
            interval = 30 - golem.configuration().upgrades(0) * 8;
            remaining = interval / 2;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            target = golem.m_5448_();
            // Applies only while the m_20275_ value to the target is 9 or more; Melee, added after
            // this goal in GadGolems, has no such lower bound.
            return golem.workEnabled()
                    && target != null
                    && target.m_6084_()
                    && golem.m_20275_(target.m_20185_(), target.m_20191_().f_82289_, target.m_20189_()) >= 9;
        }

        @Override
        public boolean m_8045_() {
            return m_8036_() && !golem.m_21573_().m_26571_();
        }

        @Override
        public void m_8041_() {
            target = null;
            // Going back to half the interval gives a shorter first wait when a target is taken up
            // again.
            remaining = interval / 2;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            // The golem moves toward the target on every tick, but it only aims and counts down
            // while m_148306_ holds.
            golem.m_21573_().m_5624_(target, golem.navigationSpeed());
            if (!golem.m_21574_().m_148306_(target)) return;
            golem.m_21563_().m_24960_(target, 30, 30);
            remaining = Math.max(remaining - 1, 0);
            float range = golem.configuration().range() * 0.8f;
            // Fires when the countdown is spent and the target is within 80% of the configured
            // range: range 10 gives 8, so the m_20275_ value must be at most 64.
            if (remaining <= 0
                    && golem.m_20275_(target.m_20185_(), target.m_20191_().f_82289_, target.m_20189_()) <= range * range) {
                golem.dart(target);
                remaining = interval;
            }
        }
    }
}
