// Stand-in for the host mod's TCConfig: its server config (the add-on reads none of its options yet).
package tc4revival.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class TCConfig {
    public static final Server SERVER;
    public static final ForgeConfigSpec SERVER_SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SERVER = new Server(builder);
        SERVER_SPEC = builder.build();
    }

    public static class Server {
        Server(ForgeConfigSpec.Builder builder) {
        }
    }
}
