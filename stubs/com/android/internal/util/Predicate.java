// Stand-in for the platform interface com.android.internal.util.Predicate, which later Android
// versions dropped and Fresco 0.8's memory caches still take.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
