// Stand-in for Minecraft's FormattedCharSequence: one line of laid-out text.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
