// Stand-in for the host mod's TCAspects: the catalog of the aspects the add-on names, with their colours.
package tc4revival.aspect;

import java.util.List;

public class TCAspects {
    private static final AspectCatalog CATALOG = new AspectCatalog(List.of(
        new Aspect("aer", 0xFFFF7E), new Aspect("terra", 0x56C000), new Aspect("ignis", 0xFF5A01),
        new Aspect("aqua", 0x3CD4FC), new Aspect("ordo", 0xD5D4EC), new Aspect("perditio", 0x404040),
        new Aspect("cognitio", 0xFFC2B3), new Aspect("sensus", 0x0FD9FF),
        new Aspect("tutamen", 0x00C0C0), new Aspect("praecantatio", 0x9700C0),
        new Aspect("tempestas", 0xFFFFFF), new Aspect("venenum", 0x00FF00), new Aspect("telum", 0xC05050), new Aspect("pannus", 0xEAEAC2)));

    public static AspectCatalog catalog() {
        return CATALOG;
    }
}
