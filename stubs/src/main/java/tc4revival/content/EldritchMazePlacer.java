// Stand-in for the host mod's EldritchMazePlacer: builds one room of the maze in its chunk: an eldritch stone floor
// (y 51) and ceiling (y 60), walls (y 52 to 59) on the sides without an exit (a boss room's quarters open into each
// other), the entrance's portal stack at the room's middle, the boss room's lock at its own middle.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class EldritchMazePlacer {
    public static void generate(ServerLevel level, int chunkX, int chunkZ, EldritchMazeLayout.Cell cell) {
        int x0 = chunkX * 16, z0 = chunkZ * 16;
        BlockState stone = TCEldritch.STONE.get().m_49966_();
        // A quarter of the boss room (2 north-west, 3 north-east, 4 south-west, 5 south-east) has no walls inward.
        int inner = cell.feature() >= 2 && cell.feature() <= 5 ? (cell.feature() % 2 == 0 ? 4 : 8) | (cell.feature() < 4 ? 2 : 1) : 0;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            level.m_46597_(new BlockPos(x0 + x, 51, z0 + z), stone);
            level.m_46597_(new BlockPos(x0 + x, 60, z0 + z), stone);
            if (wall(x, 1, z == 0, cell.exits(), inner) || wall(x, 2, z == 15, cell.exits(), inner)
                    || wall(z, 4, x == 15, cell.exits(), inner) || wall(z, 8, x == 0, cell.exits(), inner))
                for (int y = 52; y < 60; y++) level.m_46597_(new BlockPos(x0 + x, y, z0 + z), stone);
        }
        if (cell.feature() == 1) {
            BlockPos base = new BlockPos(x0 + 8, 52, z0 + 8);
            level.m_46597_(base, TCEldritch.CAP.get().m_49966_());
            level.m_46597_(base.m_6630_(1), TCEldritch.PORTAL.get().m_49966_());
            level.m_46597_(base.m_6630_(2), TCEldritch.OBELISK.get().m_49966_());
            for (int y = 3; y <= 6; y++) level.m_46597_(base.m_6630_(y), TCEldritch.OBELISK_SEGMENT.get().m_49966_());
        }
        // The lock stands at the middle of the whole boss room, the north-west quarter's inner corner.
        if (cell.feature() == 2) level.m_46597_(new BlockPos(x0 + 15, 52, z0 + 15), TCEldritch.LOCK.get().m_49966_());
    }

    /** A wall block of that side, unless the side opens inward or its exit's door (along the side, 6 to 9) is here. */
    private static boolean wall(int along, int side, boolean onSide, int exits, int inner) {
        return onSide && (inner & side) == 0 && ((exits & side) == 0 || along < 6 || along > 9);
    }
}
