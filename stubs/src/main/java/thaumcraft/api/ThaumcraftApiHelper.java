// Stand-in for Thaumcraft's API ThaumcraftApiHelper: completing research for a player, and asking whether it is done.
package thaumcraft.api;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

import tc4revival.research.KnowledgeSavedData;

public class ThaumcraftApiHelper {
    public static void completeResearch(Player player, String key) {
        KnowledgeSavedData.get(((ServerLevel) player.m_9236_()).m_7654_()).complete(player.m_20148_(), key);
    }

    public static boolean isResearchComplete(Player player, String key) {
        return KnowledgeSavedData.get(((ServerLevel) player.m_9236_()).m_7654_()).snapshot(player.m_20148_())
            .map(knowledge -> knowledge.researchMarkers().contains(key)).orElse(false);
    }
}
