package unnamed;

import androidx.core.util.Consumer;

/**
 * Holds a value that may be null and runs work on it only when it is there.
 */
public final class NullSafe<T> {

    private final T value;

    private NullSafe(T value) {
        this.value = value;
    }

    /**
     * Null is accepted and yields a holder whose ifPresent does nothing.
     */
    public static <T> NullSafe<T> of(T value) {
        return new NullSafe<>(value);
    }

    /**
     * For a null value the consumer is skipped silently, and the caller gets no signal that
     * nothing ran.
     */
    public void ifPresent(Consumer<T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
