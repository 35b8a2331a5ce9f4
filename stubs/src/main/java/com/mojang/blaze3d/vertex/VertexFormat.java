// Stand-in for Mojang's VertexFormat: the named elements of one vertex, and how vertices make shapes.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record VertexFormat(List<String> elements) {
    /**
     * Mojang's Mode also has triangle, strip, fan and debug modes.
     */
    public enum Mode { LINES, QUADS }
}
