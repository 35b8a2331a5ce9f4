// Stand-in for the host mod's TCAspects: the catalog of its aspects (the primal ones so far).
package tc4revival.aspect;

public class TCAspects {
    private static final AspectCatalog CATALOG = new AspectCatalog("aer", "terra", "ignis", "aqua", "ordo", "perditio");

    public static AspectCatalog catalog() {
        return CATALOG;
    }
}
