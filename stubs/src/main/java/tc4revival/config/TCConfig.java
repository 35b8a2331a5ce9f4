// Stand-in for the host mod's TCConfig: its server config, with the world features it generates and those the add-on
// follows, and its client config.
package tc4revival.config;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class TCConfig {
    public enum WorldFeature { TAINT }

    public static final Server SERVER;
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final Client CLIENT;
    public static final ForgeConfigSpec CLIENT_SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SERVER = new Server(builder);
        SERVER_SPEC = builder.build();
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        CLIENT = new Client(client);
        CLIENT_SPEC = client.build();
    }

    /** The client's settings: how finely golem and wispy lines are drawn. */
    public static class Client {
        private final ForgeConfigSpec.IntValue golemLinkQuality;

        Client(ForgeConfigSpec.Builder builder) {
            golemLinkQuality = builder.defineInRange("golemLinkQuality", 16, 1, 64);
        }

        public int golemLinkQuality() {
            return golemLinkQuality.get();
        }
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
