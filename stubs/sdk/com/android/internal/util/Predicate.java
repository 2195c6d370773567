// Stand-in for the hidden framework interface com.android.internal.util.Predicate, absent from android-all 15 but needed by Fresco 0.9.0 under Robolectric.
package com.android.internal.util;

public interface Predicate<T> { boolean apply(T t); }
