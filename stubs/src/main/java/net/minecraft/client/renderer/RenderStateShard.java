// Stand-in for Minecraft's RenderStateShard: a named piece of draw state, set up before a batch is drawn and cleared
// after it.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable setup, clear;

    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.f_110133_ = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void m_110185_() {
        setup.run();
    }

    public void m_110188_() {
        clear.run();
    }
}
