/*
 * Holds two compile-time boolean flags, both fixed to true.
 */
package com.quatarel.newthefair.base;

public class BaseConstants {


    public final static boolean IS_OFFLINE = true;//是否离线
    public final static boolean IS_STATISTICS_UMENG = true;//统计用友盟进行
}
