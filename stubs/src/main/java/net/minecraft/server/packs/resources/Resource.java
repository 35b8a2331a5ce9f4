// Stand-in for Minecraft's Resource: one found resource file, opened on demand.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

@FunctionalInterface
public interface Resource {
    InputStream m_215507_() throws IOException;
}
