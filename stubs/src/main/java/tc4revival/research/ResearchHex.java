// Stand-in for the host mod's ResearchHex: a cell of a research note's hex grid, in axial coordinates.
package tc4revival.research;

public record ResearchHex(int q, int r) {
}
