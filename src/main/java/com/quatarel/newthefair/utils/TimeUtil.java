/*
 * Formats a duration in seconds as mm:ss, with each field padded to two digits.
 */
package com.quatarel.newthefair.utils;

public class TimeUtil {

    public static String mmss(long time){
        String timeStr;
        if (time == 0){
            timeStr="00:00";
        } else {
            // The cast applies before the division, so 125 gives 2 minutes.
            int mMinue = (int) time / 60;
            String minue = "0"+mMinue;
            // Keeping the last two characters pads single digits and drops any hundreds digit, so
            // 125 minutes shows as "25".
            minue = minue.substring(minue.length()-2,minue.length());

            // For 125 this leaves 5 seconds, giving "02:05".
            long secc = time - (mMinue*60);
            String sec = "0"+secc;
            sec = sec.substring(sec.length()-2,sec.length());

            timeStr = minue+":"+sec;
        }

        return timeStr;
    }
}
