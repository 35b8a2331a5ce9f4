// Stand-in for Minecraft's RegistryAccess: handed to recipes; the stand-in's registries are Forge's, so it holds nothing.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess f_243945_ = new RegistryAccess();
}
