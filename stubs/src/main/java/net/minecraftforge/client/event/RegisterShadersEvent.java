// Stand-in for Forge's RegisterShadersEvent: mods load their shaders from the client's resources and get each one back
// once loaded.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

public class RegisterShadersEvent extends Event {
    private final ResourceProvider resources;

    public RegisterShadersEvent(ResourceProvider resources) {
        this.resources = resources;
    }

    public ResourceProvider getResourceProvider() {
        return resources;
    }

    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        // onLoaded is called at once with the shader here; Forge keeps the pair and calls it
        // later.
        onLoaded.accept(shader);
    }
}
