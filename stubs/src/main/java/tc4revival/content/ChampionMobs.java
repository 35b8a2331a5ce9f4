// Stand-in for the host mod's champion mobs: a monster made a champion carries its champion kind (0 to 12) in its
// persistent data; -1 for an ordinary one.
package tc4revival.content;

import net.minecraft.world.entity.monster.Monster;

public class ChampionMobs {
    public static int id(Monster mob) {
        return mob.getPersistentData().m_128441_("ChampionMod") ? mob.getPersistentData().m_128451_("ChampionMod") : -1;
    }

    /** Makes the mob a champion of a random kind (or of the kind it already has, when keep is set and it is one). */
    public static void make(Monster mob, boolean keep) {
        int kind = keep && id(mob) >= 0 ? id(mob) : mob.m_217043_().m_188503_(13);
        mob.getPersistentData().m_128405_("ChampionMod", kind);
    }
}
