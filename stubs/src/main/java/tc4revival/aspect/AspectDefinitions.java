// Stand-in for the host mod's AspectDefinitions: the aspect definitions the game ships with.
package tc4revival.aspect;

public class AspectDefinitions {
    /** The stand-in's bundled definitions are its one catalog. */
    public static AspectCatalog bundled() {
        return TCAspects.catalog();
    }
}
