// Stand-in for the host mod's RunicBaubleType: the runic baubles the add-on names, one item each (TCItems.runicBauble).
package tc4revival.content;

public enum RunicBaubleType { AMULET }
