// Stand-in for the host mod's TCConfig: its server config, with the world features it generates and those the add-on
// follows.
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
        public final ForgeConfigSpec.BooleanValue wardedStone;
        public final ForgeConfigSpec.BooleanValue allowMirrors;
        public final Revival revival;
        private final Map<WorldFeature, ForgeConfigSpec.BooleanValue> features = new EnumMap<>(WorldFeature.class);

        Server(ForgeConfigSpec.Builder builder) {
            wardedStone = builder.define("wardedStone", true);
            allowMirrors = builder.define("allowMirrors", true);
            builder.push("world");
            for (WorldFeature feature : WorldFeature.values()) {
                features.put(feature, builder.define("generate_" + feature.name().toLowerCase(), true));
            }
            builder.pop();
            revival = new Revival(builder.push("revival"));
            builder.pop();
        }

        public boolean generates(WorldFeature feature) {
            return features.get(feature).get();
        }
    }

    /** The revival's settings: which profile of features the pack plays with. */
    public static class Revival {
        private final ForgeConfigSpec.ConfigValue<String> profile;

        Revival(ForgeConfigSpec.Builder builder) {
            profile = builder.define("profile", "revival", value -> value instanceof String);
        }

        public String profile() {
            return profile.get();
        }
    }
}
