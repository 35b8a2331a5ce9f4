// Stand-in for the host mod's MaterialType: the crafting materials the add-on names, one item each (TCItems.material).
package tc4revival.content;

public enum MaterialType { SALIS_MUNDUS, QUICKSILVER }
