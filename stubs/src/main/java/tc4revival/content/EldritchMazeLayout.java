// Stand-in for the host mod's EldritchMazeLayout: a maze of width x height rooms (one a chunk), each a cell of
// exits (1 north, 2 south, 4 east, 8 west) and a feature (1 the entrance, 2 to 5 the four quarters of the boss
// room); an empty cell packs to 0. Generated from a seed as a maze every room of which is reachable.
package tc4revival.content;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

public final class EldritchMazeLayout {
    public record Cell(int exits, int feature) {
        public int packed() {
            return exits | feature << 4;
        }

        public static Cell unpack(int packed) {
            return new Cell(packed & 15, packed >> 4);
        }
    }

    private static final int[][] STEPS = { { 0, -1, 1, 2 }, { 0, 1, 2, 1 }, { 1, 0, 4, 8 }, { -1, 0, 8, 4 } };
    private final int width, height;
    private final long seed;
    private final int[] cells;

    private EldritchMazeLayout(int width, int height, long seed, int[] cells) {
        this.width = width;
        this.height = height;
        this.seed = seed;
        this.cells = cells;
    }

    public static EldritchMazeLayout restore(int width, int height, long seed, int[] cells) {
        if (cells.length != width * height) throw new IllegalArgumentException("Maze of " + width + "x" + height + " with " + cells.length + " cells");
        return new EldritchMazeLayout(width, height, seed, cells.clone());
    }

    /** A depth-first maze over every room; the entrance at ((width+1)/2, (height+1)/2), the boss room in a corner. */
    public static EldritchMazeLayout generate(int width, int height, long seed) {
        Random random = new Random(seed);
        int[] exits = new int[width * height];
        boolean[] seen = new boolean[width * height];
        Deque<Integer> path = new ArrayDeque<>(List.of(0));
        seen[0] = true;
        while (!path.isEmpty()) {
            int at = path.peek(), x = at % width, z = at / width;
            List<int[]> open = new ArrayList<>();
            for (int[] step : STEPS) {
                int nx = x + step[0], nz = z + step[1];
                if (nx >= 0 && nz >= 0 && nx < width && nz < height && !seen[nz * width + nx]) open.add(step);
            }
            if (open.isEmpty()) {
                path.pop();
                continue;
            }
            int[] step = open.get(random.nextInt(open.size()));
            int next = (z + step[1]) * width + x + step[0];
            exits[at] |= step[2];
            exits[next] |= step[3];
            seen[next] = true;
            path.push(next);
        }
        int[] cells = new int[width * height];
        for (int i = 0; i < cells.length; i++) cells[i] = new Cell(exits[i], 0).packed();
        int entrance = (height + 1) / 2 * width + (width + 1) / 2;
        cells[entrance] = new Cell(exits[entrance], 1).packed();
        for (int quarter = 0; quarter < 4; quarter++) {
            int i = quarter / 2 * width + quarter % 2;
            cells[i] = new Cell(exits[i], 2 + quarter).packed();
        }
        return new EldritchMazeLayout(width, height, seed, cells);
    }

    public int width() { return width; }
    public int height() { return height; }
    public long seed() { return seed; }

    public Cell cell(int x, int z) {
        return Cell.unpack(cells[z * width + x]);
    }

    public int[] cells() {
        return cells.clone();
    }
}
