// Stand-in for the host mod's ResearchNote: the research it is for, its colour, whether it is complete, how many copies
// were made, and its hex grid.
package tc4revival.research;

import java.util.Map;

public record ResearchNote(String key, int color, boolean complete, int copies, Map<ResearchHex, Cell> grid) {
    /** A filled cell: its kind and the aspect in it. */
    public record Cell(int type, String aspect) {
    }
}
