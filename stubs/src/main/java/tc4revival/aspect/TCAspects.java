// Stand-in for the host mod's TCAspects: the catalog of the aspects, with their colours and what each compound one is
// made of.
package tc4revival.aspect;

import java.util.List;

public class TCAspects {
    private static final AspectCatalog CATALOG = new AspectCatalog(List.of(
        new Aspect("aer", 0xFFFF7E), new Aspect("terra", 0x56C000), new Aspect("ignis", 0xFF5A01),
        new Aspect("aqua", 0x3CD4FC), new Aspect("ordo", 0xD5D4EC), new Aspect("perditio", 0x404040),
        of("vacuos", 0x888888, "aer", "perditio"), of("lux", 0xFFF663, "aer", "ignis"), of("tempestas", 0xFFFFFF, "aer", "aqua"),
        of("motus", 0xCDCCF4, "aer", "ordo"), of("gelum", 0xE1FFFF, "ignis", "perditio"), of("vitreus", 0x80FFFF, "terra", "ordo"),
        of("victus", 0xDE0005, "aqua", "terra"), of("venenum", 0x89F000, "aqua", "perditio"), of("potentia", 0xC0FFFF, "ordo", "ignis"),
        of("permutatio", 0x578357, "motus", "aqua"), of("metallum", 0xB5B5CD, "terra", "vitreus"), of("mortuus", 0x887788, "victus", "perditio"),
        of("volatus", 0xE7E7D7, "aer", "motus"), of("tenebrae", 0x222222, "vacuos", "lux"), of("spiritus", 0xEBEBFB, "victus", "mortuus"),
        of("sano", 0xFF2F34, "victus", "ordo"), of("iter", 0xE0585B, "motus", "terra"), of("alienis", 0x805080, "vacuos", "tenebrae"),
        of("praecantatio", 0x9700C0, "vacuos", "potentia"), of("auram", 0xFFC0FF, "praecantatio", "aer"),
        of("vitium", 0x800080, "praecantatio", "perditio"), of("limus", 0x01F800, "victus", "aqua"), of("herba", 0x01AC00, "victus", "terra"),
        of("arbor", 0x876531, "aer", "herba"), of("bestia", 0x9F6409, "motus", "victus"), of("corpus", 0xEE478D, "mortuus", "bestia"),
        of("exanimis", 0x3A4000, "motus", "mortuus"), of("cognitio", 0xFFC2B3, "ignis", "spiritus"), of("sensus", 0x0FD9FF, "aer", "spiritus"),
        of("humanus", 0xFFD7C0, "bestia", "cognitio"), of("messis", 0xE1B371, "herba", "humanus"), of("perfodio", 0xDCD2D8, "humanus", "terra"),
        of("instrumentum", 0x4040EE, "humanus", "ordo"), of("meto", 0xEEAD82, "messis", "instrumentum"), of("telum", 0xC05050, "instrumentum", "ignis"),
        of("tutamen", 0x00C0C0, "instrumentum", "terra"), of("fames", 0x9A0305, "victus", "vacuos"), of("lucrum", 0xE6BE44, "humanus", "fames"),
        of("fabrico", 0x809D80, "humanus", "instrumentum"), of("pannus", 0xEAEAC2, "instrumentum", "bestia"),
        of("machina", 0x8080A0, "motus", "instrumentum"), of("vinculum", 0x9A8080, "motus", "perditio")));

    private static Aspect of(String tag, int color, String first, String second) {
        return new Aspect(tag, color, List.of(first, second));
    }

    public static AspectCatalog catalog() {
        return CATALOG;
    }
}
