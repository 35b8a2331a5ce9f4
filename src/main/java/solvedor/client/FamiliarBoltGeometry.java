/*
 * Builds a jagged bolt between two points by repeatedly splitting every edge at a displaced
 * midpoint, sometimes adding a dimmer side branch, and keeps an age so the bolt can be revealed
 * and retired over time. Edges carry previous and next links so join can bend the drawn ribbon
 * smoothly at each corner. The finished edge list is sorted brightest first and cannot be
 * modified. After construction, tick advances age, expired reports when age reaches lifetime, and
 * visibleSegments turns age into how many of the 128 main segments to show.
 */
package solvedor.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

class FamiliarBoltGeometry {
    final Vec3 origin;
    final List<Edge> edges;
    /**
     * Three ticks per block of distance: a bolt 4 blocks long gets 12.
     */
    final int travelTicks;
    final int lifetime;
    final int increment;
    final boolean nodeColor;
    /**
     * Starts at minus travelTicks and climbs by increment each tick until it reaches lifetime.
     */
    int age;

    FamiliarBoltGeometry(Vec3 start, Vec3 end, long seed) {
        // Defaults: lifetime 6, warp 0.5, speed 8.
        this(start, end, seed, 6, 0.5f, 8);
    }

    FamiliarBoltGeometry(Vec3 start, Vec3 end, long seed, int lifetime, float warp, int speed) {
        this(start, end, seed, lifetime, warp, speed, false);
    }

    FamiliarBoltGeometry(Vec3 start, Vec3 end, long seed, int lifetime, float warp, int speed, boolean nodeColor) {
        this.nodeColor = nodeColor;
        increment = speed;
        origin = start;
        Random rand = new Random(seed);
        // The discarded value still advances the seeded sequence, so the same seed always yields
        // the same lifetime and shape.
        rand.nextInt(3);
        // Randomises lifetime around the given value: with 6, nextInt gives 0 to 5, so the result
        // is 3 to 8. A lifetime of zero or less makes nextInt throw.
        this.lifetime = lifetime + rand.nextInt(lifetime) - lifetime / 2;
        double dist = start.m_82554_(end);
        travelTicks = (int) (dist * 3.0d);
        age = -travelTicks;
        List<Edge> bolt = new ArrayList<>();
        bolt.add(new Edge(new Point(start, Vec3.f_82478_), new Point(end, Vec3.f_82478_), 1f, 0));
        // Seven stages each halve every edge, so the main line ends with 2^7 = 128 edges; the
        // growing divisors shrink the displacement at finer stages.
        int[] stages = {8, 12, 17, 23, 30, 34, 40};
        for (int i = 0; i < stages.length; i++) {
            List<Edge> updated = new ArrayList<>();
            // Branch chance is 0.7 on the first split, 0.5 on the next three, and no branches
            // after that.
            float branchChance = i == 0 ? 0.7f : i < 4 ? 0.5f : 0.0f;
            for (Edge parent : bolt) {
                Vec3 line = parent.direction();
                // Both choices are perpendicular to line: (x,y,z)·(-y,x,0) and (x,y,z)·(0,z,-y)
                // are zero.
                Vec3 perp = line.f_82481_ == 0.0d ? new Vec3(-line.f_82480_, line.f_82479_, 0.0d) : new Vec3(0.0d, line.f_82481_, -line.f_82480_);
                // Offset length is up to half of dist * warp / stage; for dist 4, warp 0.5 and
                // stage 8 that is at most 0.125.
                Vec3 offset = rotate(perp, line, rand.nextFloat() * 360.0f).m_82490_((rand.nextFloat() - 0.5f) * dist * warp / stages[i]);
                Point mid = new Point(parent.start().m_82549_(line.m_82490_(0.5d)), offset);
                // Doubling progress keeps the children in order along the bolt, so after seven
                // stages the main edges are numbered 0 to 127.
                Edge first = new Edge(parent.start, mid, parent.brightness, parent.progress * 2);
                Edge second = new Edge(mid, parent.end, parent.brightness, parent.progress * 2 + 1);
                // Splices the two halves into the chain; the previous edge's second half was
                // created earlier in this pass and already has the parent's previous link.
                first.previous = parent.previous;
                if (first.previous != null) first.previous.next = first;
                first.next = second;
                second.previous = first;
                updated.add(first);
                if (rand.nextFloat() < branchChance) {
                    Vec3 branchLine = second.direction();
                    Vec3 branchPerp = rotate(new Vec3(0.0d, branchLine.f_82481_, -branchLine.f_82480_), branchLine, rand.nextFloat() * 360.0f);
                    // The branch turns away from the second half by 33% to 99% of (45 + 5 * stage)
                    // degrees and is scaled to a tenth before shifting the end point.
                    Vec3 branch = rotate(branchLine, branchPerp, (rand.nextFloat() * 0.66f + 0.33f) * (45 + i * 5)).m_82490_(0.1d);
                    Edge added = new Edge(mid, new Point(parent.end.base, parent.end.offset.m_82549_(branch)), parent.brightness / 2f, second.progress);
                    added.previous = first;
                    updated.add(added);
                }
                updated.add(second);
                // Hands the following edge a link to the new second half, which that edge's first
                // half picks up when it is split.
                if (parent.next != null) parent.next.previous = second;
            }
            bolt = updated;
        }
        // Brightest edges first, so full-brightness main-line edges come before half-brightness
        // branches.
        bolt.sort(Comparator.comparingDouble(edge -> -edge.brightness));
        edges = List.copyOf(bolt);
    }

    void tick() {
        // Capped at lifetime, so once expired is true it stays true.
        age = Math.min(lifetime, age + increment);
    }

    boolean expired() {
        return age >= lifetime;
    }

    int visibleSegments(float partial) {
        // Maps age to how many of 128 edges are shown: with travelTicks 12, age -12 gives 0, age
        // -6 gives 64 and age 0 gives 128. A zero travelTicks shows all at once.
        return travelTicks == 0 ? 128 : (int) ((age + partial + travelTicks) * 128.0f / travelTicks);
    }

    private static Vec3 rotate(Vec3 value, Vec3 axis, double degrees) {
        // A near-zero axis has no direction, so the value is returned unrotated.
        if (axis.m_82556_() < 1.0e-12d) return value;
        Vec3 normal = axis.m_82541_();
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return value.m_82490_(cos).m_82549_(normal.m_82537_(value).m_82490_(sin)).m_82549_(normal.m_82490_(normal.m_82526_(value) * (1.0d - cos)));
    }

    static class Edge {
        final Point start;
        final Point end;
        final float brightness;
        final int progress;
        Edge previous;
        Edge next;

        Edge(Point start, Point end, float brightness, int progress) {
            this.start = start;
            this.end = end;
            this.brightness = brightness;
            this.progress = progress;
        }

        Vec3 start() {
            return start.position();
        }

        Vec3 end() {
            return end.position();
        }

        Vec3 direction() {
            return end().m_82546_(start());
        }

        /**
         * Gives the side offset for the ribbon at this edge's start (first true) or end. With no
         * neighbour it is just width wide; otherwise it follows the bisector of both directions
         * and is stretched by 1 / sin(angle / 2) to keep the ribbon's width around the bend.
         */
        Vec3 join(boolean first, Vec3 view, float width) {
            Edge neighbor = first ? previous : next;
            Vec3 normal = direction().m_82541_();
            if (neighbor == null) return view.m_82537_(normal).m_82490_(width);
            Vec3 other = neighbor.direction().m_82541_();
            Vec3 joined = normal.m_82549_(other).m_82541_();
            // The clamp guards acos against rounding just outside -1 to 1; a straight join gives
            // angle pi and an unstretched width.
            double angle = Math.acos(Math.max(-1.0d, Math.min(1.0d, joined.m_82526_(other.m_82490_(-1.0d)))));
            double length = Math.sin(angle / 2.0d);
            // The 0.0001 floor stops a division by zero when an edge doubles back on its
            // neighbour.
            return view.m_82537_(joined).m_82490_(width / Math.max(0.0001d, length));
        }
    }

    private static class Point {
        /**
         * Straight-line position; offset holds the random displacement added to it.
         */
        final Vec3 base;
        final Vec3 offset;

        Point(Vec3 base, Vec3 offset) {
            this.base = base;
            this.offset = offset;
        }

        Vec3 position() {
            return base.m_82549_(offset);
        }
    }
}
