/*
 * Declares a class whose only member is a private tag string set to its simple class name.
 */
package com.quatarel.newthefair.api;

public class TFApi {
    private static final String TAG = TFApi.class.getSimpleName();
}
