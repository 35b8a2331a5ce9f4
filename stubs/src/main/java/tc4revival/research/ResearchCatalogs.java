// Stand-in for the host mod's ResearchCatalogs: the catalog of the research entries the data packs hold (read by
// ResearchDefinitions), once per run.
package tc4revival.research;

public class ResearchCatalogs {
    private static ResearchCatalog loaded;

    /** The server's catalog. */
    public static synchronized ResearchCatalog catalog() {
        if (loaded == null) loaded = ResearchDefinitions.server().catalog();
        return loaded;
    }

    /** The catalog the client ships with: the stand-in's client reads the same data as its server. */
    public static ResearchCatalog bundled() {
        return catalog();
    }
}
