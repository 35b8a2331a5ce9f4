// Stand-in for Minecraft's InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** Success on the client, consume on the server. */
    public static InteractionResult m_19078_(boolean client) {
        return client ? SUCCESS : CONSUME;
    }

    public boolean m_19077_() {
        return this == SUCCESS || this == CONSUME;
    }
}
