/*
 * Declares an empty IMHelper class with no fields or methods.
 */
package com.quatarel.newthefair.control;

public class IMHelper {

}
