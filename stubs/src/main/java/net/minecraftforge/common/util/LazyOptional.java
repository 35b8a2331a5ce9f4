// Stand-in for Forge's LazyOptional: a lazily resolved handler that its owner can invalidate.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T value() {
        if (!valid || supplier == null) return null;
        // A supplier giving null leaves the value absent and is asked again next call; Forge's
        // throws IllegalStateException.
        if (value == null) value = supplier.get();
        return value;
    }

    public boolean isPresent() {
        return value() != null;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value());
    }

    public void ifPresent(Consumer<? super T> consumer) {
        resolve().ifPresent(consumer);
    }

    public T orElse(T other) {
        return resolve().orElse(other);
    }

    public void invalidate() {
        // No listeners are told, unlike Forge's, which runs those added with addListener.
        if (this != EMPTY) valid = false;
    }
}
