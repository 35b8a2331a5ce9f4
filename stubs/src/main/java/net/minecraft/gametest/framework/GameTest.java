// Stand-in for Minecraft's @GameTest: a static test method and its timeout.
package net.minecraft.gametest.framework;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    int timeoutTicks() default 100;

    String batch() default "defaultBatch";

    boolean required() default true;

    String template() default "";

    String templateNamespace() default "";

    long setupTicks() default 0L;
}
