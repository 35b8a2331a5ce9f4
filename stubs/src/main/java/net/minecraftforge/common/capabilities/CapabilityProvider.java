// Stand-in for Forge's CapabilityProvider: what block entities offer by default (nothing), and cap invalidation.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityProvider {
    private boolean valid = true;

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Always empty in this stub, unlike Forge's, which returns capabilities attached through
        // AttachCapabilitiesEvent.
        return LazyOptional.empty();
    }

    public final <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    public void invalidateCaps() {
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    protected boolean areCapsCompatible() {
        return valid;
    }
}
