// Stand-in for the host API's AspectSelection: named sets of aspects ("thaumcraft:node_manipulation": the aspects node
// manipulation works with; "thaumcraft:structure_cost": those forming a structure costs), read from the data packs'
// data/<namespace>/aspect_selections/*.json files ({"aspects": [tag, ...]}).
package thaumcraft.api.aspects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;

public class AspectSelection {
    private static Map<ResourceLocation, JsonObject> selections;

    public static List<Aspect> select(AspectCatalog catalog, String name) {
        synchronized (AspectSelection.class) {
            if (selections == null) selections = DataPacks.read("aspect_selections");
        }
        JsonObject selection = selections.get(new ResourceLocation(name));
        if (selection == null) throw new IllegalArgumentException("Unknown aspect selection " + name);
        List<Aspect> aspects = new ArrayList<>();
        selection.getAsJsonArray("aspects").forEach(tag -> aspects.add(catalog.require(tag.getAsString())));
        return aspects;
    }

    public static boolean includes(String name, Aspect aspect) {
        return select(TCAspects.catalog(), name).contains(aspect);
    }
}
