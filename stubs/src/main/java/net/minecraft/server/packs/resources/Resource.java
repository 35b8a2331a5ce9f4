// Stand-in for Minecraft's Resource: one file of a pack, read as text on demand.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final URL location;

    public Resource(URL location) {
        this.location = location;
    }

    public InputStream m_215507_() throws IOException {
        return location.openStream();
    }

    public BufferedReader m_215508_() throws IOException {
        return new BufferedReader(new InputStreamReader(location.openStream(), StandardCharsets.UTF_8));
    }
}
