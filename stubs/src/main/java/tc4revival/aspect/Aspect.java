// Stand-in for the host mod's Aspect: one kind of essentia, known by its tag.
package tc4revival.aspect;

public record Aspect(String tag) {
}
