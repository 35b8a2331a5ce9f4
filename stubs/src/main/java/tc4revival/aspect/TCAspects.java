// Stand-in for the host mod's TCAspects: the catalog of its aspects (the primal ones and those the add-on names).
package tc4revival.aspect;

public class TCAspects {
    private static final AspectCatalog CATALOG = new AspectCatalog("aer", "terra", "ignis", "aqua", "ordo", "perditio", "pannus");

    public static AspectCatalog catalog() {
        return CATALOG;
    }
}
