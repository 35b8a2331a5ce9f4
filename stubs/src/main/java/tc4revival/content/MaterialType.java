// Stand-in for the host mod's MaterialType: its plain crafting materials, each an item of that name.
package tc4revival.content;

public enum MaterialType {
    MIRROR_GLASS("mirrored_glass");

    final String id;

    MaterialType(String id) {
        this.id = id;
    }
}
