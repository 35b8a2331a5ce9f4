// Stand-in for Forge's ObfuscationReflectionHelper: finds a field by its SRG name (the stand-in runs by SRG
// names, so no remapping) and makes it accessible.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    public static <T> Field findField(Class<? super T> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new UnableToFindFieldException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> type, E instance, String name) {
        try {
            return (T) findField(type, name).get(instance);
        } catch (IllegalAccessException e) {
            // Forge throws UnableToAccessFieldException for this; the stub reports an access
            // failure as a field not found.
            throw new UnableToFindFieldException(e);
        }
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(Exception cause) {
            super(cause);
        }
    }
}
