/*
 * Equality and hashing use name and value, consistent with compareTo; the encoded flag takes no
 * part.
 */
package com.cyvolio.thunder.common.signing;

import android.support.annotation.NonNull;

/**
 * A name/value pair that takes part in a request signature; ordered by name, then by value.
 */
public final class SignParam implements Comparable {
    public final boolean encoded;
    public final String name;
    public final String value;

    /**
     * Because Comparable is raw, the argument is cast, so comparing with any other type throws
     * ClassCastException; null name or value fields would throw NullPointerException here.
     */
    @Override
    public final int compareTo(@NonNull Object other) {
        SignParam param = (SignParam) other;
        int result = this.name.compareTo(param.name);
        if (result == 0) {
            result = this.value.compareTo(param.value);
        }

        return result;
    }

    public SignParam(@NonNull String key, @NonNull String value) {
        name = key;
        this.value = value;
        encoded = false;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals = false;
        if (obj == null) {
            return equals;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SignParam)) {
            return false;
        }

        SignParam param = (SignParam) obj;
        if (param.name.equals(name) && param.value.equals(value)) {
            equals = true;
        }

        return equals;
    }

    @Override
    public final int hashCode() {
        // Adding the two hashes keeps equal params equal-hashed; swapped pairs like a=b and b=a
        // share a hash.
        return this.name.hashCode() + this.value.hashCode();
    }
}
