// Stand-in for the host mod's AuraNodeType: the kinds of aura node, known by their ordinal as id.
package tc4revival.content;

public enum AuraNodeType {
    NORMAL, UNSTABLE, DARK, TAINTED, HUNGRY, PURE;

    /** The type with that id; an unknown id reads as NORMAL. */
    public static AuraNodeType fromId(int id) {
        return id >= 0 && id < values().length ? values()[id] : NORMAL;
    }
}
