// Stand-in for the host mod's Aspect: an aspect's tag and colour.
package tc4revival.aspect;

public record Aspect(String tag, int color) {
}
