/*
 * Schedules or cancels a one-shot wake-up alarm that broadcasts to InterceptReceiver with isAlarm
 * set to true.
 */
package com.quatarel.newthefair.receive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 闹钟工具类
 */
public class InterceptAlarm {

		public static void setReminder(Context context,boolean isOpen,int times){
			//获取到AlarmManager
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context,InterceptReceiver.class);
			intent.putExtra("isAlarm", true);

			// The same request code and target make this PendingIntent match any earlier one,
			// which lets the cancel branch remove an alarm set by a previous call.
			PendingIntent pendingIntent=PendingIntent.getBroadcast(context, 0, intent, 0);
			if(isOpen){
				//时间设置
				Calendar calendar=Calendar.getInstance();
				// For times=30 the alarm fires 30 seconds after the current wall-clock time, and
				// RTC_WAKEUP wakes the device if it is asleep.
				calendar.setTimeInMillis(System.currentTimeMillis());
				// 当前时间加上指定的秒数
				calendar.add(Calendar.SECOND,times);

				//开始执行
				alarmManager.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);
			}else{
				alarmManager.cancel(pendingIntent);
			}
		}
	
}
