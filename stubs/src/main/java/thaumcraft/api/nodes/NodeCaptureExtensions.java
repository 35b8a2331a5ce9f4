// Stand-in for the host API's NodeCaptureExtensions: add-ons' hooks into jarring a node; the first (highest
// priority first) that takes the captured node gives the jar block and extra data for the jar's tag.
package thaumcraft.api.nodes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class NodeCaptureExtensions {
    /** The node being jarred: its block entity type and its saved tag. */
    public record Source(BlockEntityType<?> sourceType, CompoundTag saved) {
    }

    public record Capture(BlockState jar, CompoundTag extra) {
    }

    private record Extension(String id, int priority, Function<Source, Optional<Capture>> hook) {
    }

    private static final List<Extension> EXTENSIONS = new ArrayList<>();

    public static synchronized void register(String id, int priority, Function<Source, Optional<Capture>> hook) {
        if (EXTENSIONS.stream().anyMatch(extension -> extension.id().equals(id))) throw new IllegalArgumentException("Duplicate node capture extension " + id);
        EXTENSIONS.add(new Extension(id, priority, hook));
        EXTENSIONS.sort(Comparator.comparingInt(Extension::priority).reversed());
    }

    public static synchronized Optional<Capture> capture(Source source) {
        for (Extension extension : EXTENSIONS) {
            Optional<Capture> capture = extension.hook().apply(source);
            if (capture.isPresent()) return capture;
        }
        return Optional.empty();
    }
}
