/*
 * Adds a client-only resource pack that serves a texture taken from a jar the player already has
 * in the game directory. Forge calls find during pack discovery, and that registers prepare as a
 * repository source, which runs when the repository later collects packs. prepare scans the game
 * directory for the one requirement, prepares its files and hands the collector a single pack. Any
 * I/O failure, including no match, becomes an IllegalStateException.
 */
package solvedor.client;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import tc4revival.resources.AddonResourceRequirements;
import tc4revival.resources.ExternalResourcePack;

@Mod.EventBusSubscriber(modid = "gadomancy", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class LegacyGolemResources {
    @SubscribeEvent
    public static void find(AddPackFindersEvent event) {
        // The same event fires for server data packs, so only client resources receive this
        // source.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;
        // The method reference defers prepare until the repository asks its sources for packs.
        event.addRepositorySource(LegacyGolemResources::prepare);
    }

    public static void prepare(Consumer<Pack> collector) {
        var requirement = new AddonResourceRequirements.Requirement(
                "gadomancy_golem_bridge",
                "Thaumcraft-1.7.10-4.2.3.5.jar",
                "Thaumcraft",
                "3dba9786966974701578a658d1bb369bf35bdf5f363079f5ac9c4910a39113be",
                "https://www.curseforge.com/minecraft/mc-mods/thaumcraft/files/2227552",
                Map.of("assets/gadomancy/textures/items/golem_core_bodyguard.png",
                        "assets/thaumcraft/textures/items/golem_core_bodyguard.png"),
                Map.of()
        );

        try {
            Path game = FMLPaths.GAMEDIR.get();
            var scan = AddonResourceRequirements.scan(game, List.of(requirement));
            // An empty result means no file in the game directory satisfied the requirement, so no
            // pack is offered.
            if (scan.resolved().isEmpty()) {
                throw new IOException("Required TC4 original is missing its bodyguard texture");
            }

            // Only one requirement was scanned, so index 0 is the sole possible entry; the cast
            // narrows the list element type.
            AddonResourceRequirements.Resolved found = (AddonResourceRequirements.Resolved) scan.resolved().get(0);
            var resources = AddonResourceRequirements.prepare(game, found);
            var id = "thaumcraft_original_resources/gadomancy_golem_bridge";
            // Each supplier call builds a new pack that reads from the prepared directory,
            // restricted to resources.allowed().
            Pack.ResourcesSupplier supplier = key -> new ExternalResourcePack(key, resources.directory(), resources.allowed());
            var info = Pack.m_246334_(id, supplier);
            if (info == null) throw new IOException("Cannot read bodyguard core resource pack");
            collector.accept(Pack.m_245512_(
                    id,
                    Component.m_237113_("Gadomancy original TC4 golem core"),
                    true,
                    supplier,
                    info,
                    PackType.CLIENT_RESOURCES,
                    Pack.Position.BOTTOM,
                    true,
                    PackSource.f_10528_
            ));
        } catch (IOException failure) {
            // The collector's Consumer signature cannot throw checked exceptions, so the failure
            // is rethrown unchecked, with the cause kept.
            throw new IllegalStateException("Cannot prepare original animated golem core", failure);
        }
    }
}
