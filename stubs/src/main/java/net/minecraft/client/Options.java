// Stand-in for Minecraft's Options: the player's settings the mod reads, at their defaults.
package net.minecraft.client;

public class Options {
    /**
     * Always the defaults here; Minecraft's Options loads them from the player's options file.
     */
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    private final OptionInstance<GraphicsStatus> graphicsMode = new OptionInstance<>(GraphicsStatus.FANCY);

    public OptionInstance<ParticleStatus> m_231929_() {
        return particles;
    }

    public OptionInstance<GraphicsStatus> m_232060_() {
        return graphicsMode;
    }
}
