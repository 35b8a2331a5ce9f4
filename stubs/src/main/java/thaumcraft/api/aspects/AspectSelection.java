// Stand-in for the host API's AspectSelection: named sets of aspects, picked from a catalog.
package thaumcraft.api.aspects;

import java.util.List;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;

public class AspectSelection {
    /** "thaumcraft:node_manipulation": the primal aspects, which node manipulation costs. */
    public static List<Aspect> select(AspectCatalog catalog, String name) {
        if (name.equals("thaumcraft:node_manipulation")) return catalog.primals();
        throw new IllegalArgumentException("Unknown aspect selection " + name);
    }
}
