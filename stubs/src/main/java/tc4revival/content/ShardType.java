// Stand-in for the host mod's ShardType: the kinds of crystal shard and cluster, each with its item metadata (the six
// primal ones in order, then the balanced one).
package tc4revival.content;

public enum ShardType {
    AIR, FIRE, WATER, EARTH, ORDER, ENTROPY, BALANCED;

    public int metadata() {
        return ordinal();
    }
}
