/*
 * Adds a node-capture handler that claims only extended node block entities. It carries their
 * "Gadomancy" data sub-tag over into the capture and gives the extended jar's default state as the
 * captured block.
 */
package solvedor.node;

import solvedor.Gadomancy;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

import thaumcraft.api.nodes.NodeCaptureExtensions;

public final class NodeCaptureIntegration {
    private NodeCaptureIntegration() {
    }

    public static void setup() {
        NodeCaptureExtensions.register("gadomancy:extended_node", 0, capture -> {
            // An empty result leaves the capture to other handlers.
            if (capture.sourceType() != Gadomancy.EXTENDED_NODE_BE.get())
                return Optional.empty();
            CompoundTag extra = new CompoundTag();
            // getCompound returns an empty tag when the key is absent, so a node without Gadomancy
            // data yields an empty sub-tag.
            extra.m_128365_("Gadomancy", capture.saved().m_128469_("Gadomancy"));
            return Optional.of(new NodeCaptureExtensions.Capture(Gadomancy.EXTENDED_JAR.get().m_49966_(), extra));
        });
    }
}
