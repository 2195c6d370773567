/*
 * Holds the permission name string used for JPUSH_MESSAGE.
 */
package com.quatarel.newthefair;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.quatarel.newthefair.honglou.permission.JPUSH_MESSAGE";
	}
}
