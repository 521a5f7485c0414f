/*
 * Wraps a public list of string-keyed entries that compare, hash and test equal by key alone,
 * ignoring the value. The list does no sorting of its own; callers sort the entries themselves.
 */
package com.cyvolio.thundervideo.main.scan;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public final class SortedEntryList<T> {

    public ArrayList<SortedEntry<?>> entries = new ArrayList<>();

    public static final class SortedEntry<T>
            implements Comparable {
        private String key;

        public static String keyOf(SortedEntry entry) {
            return entry.key;
        }

        @Override
        public final int compareTo(@NonNull Object obj) {
            // Raw Comparable: an argument that is not a SortedEntry throws ClassCastException.
            return compareKeys((SortedEntry) obj);
        }

        public SortedEntry(String key,
                T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object other) {
            boolean result;
            if (this == other) {
                result = true;
            } else if (other == null || getClass() != other.getClass()) {
                result = false;
            } else {
                SortedEntry otherEntry = (SortedEntry) other;
                // Two entries with the same key are equal whatever their values; a null key throws
                // here and in hashCode.
                result = key.equals(otherEntry.key);
            }
            return result;
        }

        public T value;

        @Override
        public final int hashCode() {
            return key.hashCode();
        }

        public final int compareKeys(@NonNull SortedEntry<?> other) {
            return key.compareTo(other.key);
        }
    }
}
