// Stand-in for the host mod's ResearchCatalogs: the catalog of the research entries the data packs hold (read by
// ResearchDefinitions), and the rules of what each needs first, once per run.
package tc4revival.research;

public class ResearchCatalogs {
    private static ResearchDefinitions definitions;
    private static ResearchRules rules;

    /** The server's research data, read once. */
    static synchronized ResearchDefinitions definitions() {
        if (definitions == null) definitions = ResearchDefinitions.server();
        return definitions;
    }

    /** The server's catalog. */
    public static ResearchCatalog catalog() {
        return definitions().catalog();
    }

    /** The server's rules of what each research needs first. */
    public static synchronized ResearchRules rules() {
        if (rules == null) rules = new ResearchRules(definitions());
        return rules;
    }

    /** The catalog the client ships with: the stand-in's client reads the same data as its server. */
    public static ResearchCatalog bundled() {
        return catalog();
    }
}
