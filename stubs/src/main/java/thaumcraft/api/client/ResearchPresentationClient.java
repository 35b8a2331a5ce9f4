// Stand-in for the host API's ResearchPresentationClient: the icon providers add-ons register, applied in their order
// to a research node's icon each time it is drawn.
package thaumcraft.api.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import tc4revival.research.ResearchDefinition;

public class ResearchPresentationClient {
    /** The research drawn and the time it is drawn at. */
    public record Context(String research, long milliseconds) {
    }

    public record Icon(ResearchDefinition.Stack stack, List<ResourceLocation> overlays) {
    }

    public interface IconProvider {
        Icon icon(Context context, Icon current);
    }

    private record Registered(String id, int order, IconProvider provider) {
    }

    private static final List<Registered> PROVIDERS = new ArrayList<>();

    /** Registers the provider under its id (replacing one of the same id); lower orders apply first. */
    public static void registerIcon(String id, int order, IconProvider provider) {
        PROVIDERS.removeIf(registered -> registered.id().equals(id));
        PROVIDERS.add(new Registered(id, order, provider));
        PROVIDERS.sort(Comparator.comparingInt(Registered::order));
    }

    /** The research's icon, from its own stack through every provider. */
    public static Icon icon(String research, ResearchDefinition.Stack stack, long milliseconds) {
        Icon icon = new Icon(stack, List.of());
        for (Registered registered : PROVIDERS) icon = registered.provider().icon(new Context(research, milliseconds), icon);
        return icon;
    }
}
