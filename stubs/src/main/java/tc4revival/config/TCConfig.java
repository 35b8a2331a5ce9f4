// Stand-in for the host mod's TCConfig: its server config, which world features it generates.
package tc4revival.config;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class TCConfig {
    public enum WorldFeature { TAINT }

    public static final Server SERVER;
    public static final ForgeConfigSpec SERVER_SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SERVER = new Server(builder);
        SERVER_SPEC = builder.build();
    }

    public static class Server {
        private final Map<WorldFeature, ForgeConfigSpec.BooleanValue> features = new EnumMap<>(WorldFeature.class);

        Server(ForgeConfigSpec.Builder builder) {
            builder.push("world");
            for (WorldFeature feature : WorldFeature.values()) {
                features.put(feature, builder.define("generate_" + feature.name().toLowerCase(), true));
            }
            builder.pop();
        }

        public boolean generates(WorldFeature feature) {
            return features.get(feature).get();
        }
    }
}
