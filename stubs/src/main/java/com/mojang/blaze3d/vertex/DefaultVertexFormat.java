// Stand-in for Mojang's DefaultVertexFormat: the vertex formats by name.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class DefaultVertexFormat {
    /** Position, colour, texture and light. */
    public static final VertexFormat f_85820_ = new VertexFormat(List.of("Position", "Color", "UV0", "UV2"));
}
