// Stand-in for the host mod's Aspect: an aspect's tag and colour, and whether it is one of the six primal ones.
package tc4revival.aspect;

public record Aspect(String tag, int color) {
    public boolean isPrimal() {
        return TCAspects.catalog().primals().contains(this);
    }
}
