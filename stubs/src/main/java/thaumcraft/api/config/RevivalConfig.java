// Stand-in for the host API's RevivalConfig: an add-on's revival settings, built into the add-on's own spec and
// following the host's revival profile; the stand-in defines no settings, so it keeps nothing.
package thaumcraft.api.config;

import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;

public class RevivalConfig {
    public RevivalConfig(ForgeConfigSpec.Builder builder, boolean addon, Supplier<String> profile) {
    }

    /** Ties the settings to the spec they were built into. */
    public void bind(ForgeConfigSpec spec) {
    }
}
