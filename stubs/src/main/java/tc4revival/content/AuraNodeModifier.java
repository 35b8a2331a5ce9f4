// Stand-in for the host mod's AuraNodeModifier: how strongly a node recharges (a node may have none).
package tc4revival.content;

public enum AuraNodeModifier {
    BRIGHT, PALE, FADING
}
