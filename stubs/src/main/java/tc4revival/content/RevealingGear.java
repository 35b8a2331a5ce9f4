// Stand-in for the host mod's RevealingGear: whether a player sees nodes and the aspect HUD, through the goggles worn
// on the head or any provider other mods register.
package tc4revival.content;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class RevealingGear {
    private static final List<Predicate<LivingEntity>> PROVIDERS = new CopyOnWriteArrayList<>();

    public static void register(Predicate<LivingEntity> provider) {
        PROVIDERS.add(provider);
    }

    /** The stand-in's gear reveals nodes (nodes true) and the HUD (false) alike. */
    public static boolean visible(Player player, boolean nodes) {
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(TCItems.GOGGLES.get())
            || PROVIDERS.stream().anyMatch(provider -> provider.test(player));
    }
}
