package com.talvatec.govjob.etc;

import java.util.Objects;

/**
 * This has the same contract as java.util.function.Consumer, declared here as a separate type.
 */
@FunctionalInterface
public interface TheConsumer<T> {
    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void accept(T t);

    /**
     * Returns a composed {@code Consumer} that performs, in sequence, this
     * operation followed by the {@code after} operation. If performing either
     * operation throws an exception, it is relayed to the caller of the
     * composed operation.  If performing this operation throws an exception,
     * the {@code after} operation will not be performed.
     *
     * @param after the operation to perform after this operation
     * @return a composed {@code Consumer} that performs in sequence this
     * operation followed by the {@code after} operation
     * @throws NullPointerException if {@code after} is null
     */
    default TheConsumer<T> andThen(TheConsumer<? super T> after) {
        // A null "after" is checked here, so it fails when composing rather than later when the
        // composed consumer runs.
        Objects.requireNonNull(after);
        return (T t) -> {
            accept(t);
            after.accept(t);
        };
    }
}
