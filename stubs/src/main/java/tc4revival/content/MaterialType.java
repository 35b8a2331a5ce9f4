// Stand-in for the host mod's MaterialType: the crafting materials the add-on names, one item each (TCItems.material),
// named after the material unless it says otherwise.
package tc4revival.content;

import java.util.Locale;

public enum MaterialType {
    SALIS_MUNDUS, QUICKSILVER, MIRROR_GLASS("mirrored_glass");

    final String id;

    MaterialType() {
        id = name().toLowerCase(Locale.ROOT);
    }

    MaterialType(String id) {
        this.id = id;
    }
}
