/*
 * Maps any input to a Boolean telling whether it is non-null, whatever its type.
 */
package com.solrovik.justrss.persistence.datasource;

import androidx.arch.core.util.Function;

public final class NonNullLongFunction implements Function {
    public static final NonNullLongFunction INSTANCE = new NonNullLongFunction();

    @Override
    public Object apply(Object input) {
        // Returns a boxed Boolean, so a null input yields false.
        return input != null;
    }
}
