/*
 * Size and emptiness checks that treat a null collection as empty.
 */
package com.cyvolio.thunder.common.collection;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 0 for null.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Same result as size, so null also gives 0.
     */
    public static int count(Collection<?> collection) {
        return size(collection);
    }
}
