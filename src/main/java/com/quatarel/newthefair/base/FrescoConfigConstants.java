/*
 * Declares an empty class with no fields or methods.
 */
package com.quatarel.newthefair.base;

public class FrescoConfigConstants {
}
