/*
 * Holds a non-null state Object with int flags; a null state throws NullPointerException.
 */
package dev.evtetec.generator_accelerator.common.worldgen.commit;

import java.util.Objects;

public record GABlockWriteValue(
        Object state,
        int flags
) {

    public GABlockWriteValue {
        Objects.requireNonNull(state, "state");
    }
}
