/*
 * Handles two kinds of broadcast. When isTimeIntercept is on and the intent is not an alarm, a
 * START.INTERCEPTBROADCAST action reads time extras and reschedules InterceptAlarm. If
 * InterceptActivity is then the current activity, it also posts a notification that opens
 * MainActivity and brings MainActivity forward. An intent marked isAlarm, such as the one
 * InterceptAlarm schedules, triggers a server status check instead.
 */
package com.quatarel.newthefair.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.InterceptActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.utils.UIHelper;

/**
 *
 * 广播Receiver
 * 1、时间段拦截闹钟处理广播
 *
 */
public class InterceptReceiver extends BroadcastReceiver {
	/**
	 * 类名
	 */
	private final static String TAG= InterceptReceiver.class.getSimpleName();
	
	private NotificationManager manager;
	
	public InterceptReceiver(){

	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// An alarm intent always falls to the else branch, even while interception is on, so the
		// scheduled alarm only ever drives the server check.
		if(NTFApplication.getInstance().isTimeIntercept && !intent.getBooleanExtra("isAlarm",false)){
			if(!StringUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.quatarel.newthefair.START.INTERCEPTBROADCAST")){
				
				Bundle mBundle=intent.getExtras();
				
				// Missing extras default to 0.
				long  lastTime=mBundle.getLong("lastTime",0);
				long  nextTime=mBundle.getLong("nextTime",0);
				long  currentTime=mBundle.getLong("currentTime",0);
				//设置下次提醒
				InterceptAlarm.setReminder(context,false, (int) (nextTime-currentTime));
				// The preceding call cancels any pending alarm, and this one sets a new alarm
				// nextTime minus currentTime seconds ahead; nextTime=120 and currentTime=60
				// schedule it 60 seconds from now.
				InterceptAlarm.setReminder(context, true, (int)(nextTime-currentTime));
				//如果拦截页面被关闭了，就不显示Notification
				if(InterceptActivity.class.getSimpleName().equals(AppManager.getAppManager().currentActivity().getClass().getSimpleName())){
					manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					Intent playIntent = new Intent(context, MainActivity.class);
					// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for
					// every notification.
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    builder.setContentTitle(ResUtil.getString(R.string.app_name))
							.setContentText(ResUtil.getString(R.string.intercept_start_text))
							.setSmallIcon(R.mipmap.ic_launcher).setDefaults(Notification.DEFAULT_ALL)
							.setContentIntent(pendingIntent)
							.setAutoCancel(true).setSubText("");
					// The fixed id 1 makes a later intercept notification replace this one instead
					// of stacking.
					manager.notify(1, builder.build());

					//需要弹出当前的Activity
					UIHelper.showActivity(AppManager.getAppManager().currentActivity(),MainActivity.class);
				}
			}
		}else{//推送闹钟消息处理
			boolean isAlarm=intent.getBooleanExtra("isAlarm",false);
			if(isAlarm){//服务器端响应

                // 如果是推送闹钟消息，通知服务器状态消息
				RequestOnlyUpdate.getCheckServerStatus(context);

			}
		}
		
	}

}
