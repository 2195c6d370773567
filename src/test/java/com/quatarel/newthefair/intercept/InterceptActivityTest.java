package com.quatarel.newthefair.intercept;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.InterceptActivity;
import com.quatarel.newthefair.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 开放时段拦截：服务器未开放 → 倒计时页；开放 → 主界面；"开放时提醒我"开关与开放时的提醒
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptActivityTest extends AppHost {

    static final long NOW = System.currentTimeMillis() / 1000;

    /** 拦截页，等它自己查完一次服务器状态 */
    static Activity intercept(Activity from) throws Exception {
        Activity intercept = start(shadowOf(from).getNextStartedActivity());
        idleUntil(() -> ((TextView) intercept.findViewById(R.id.tvTips)).getText().length() > 0);
        return intercept;
    }

    static String nextStarted(Activity activity) throws Exception {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void closedServerTurnsMainIntoCountdown() throws Exception {
        waitForInit();
        server.setServerStatus(false, NOW - 600, NOW + 3000, "每天 20:00 开放");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(main::isFinishing);
        assertTrue(main.isFinishing());

        Activity intercept = intercept(main);
        assertEquals(InterceptActivity.class, intercept.getClass());
        assertEquals("每天 20:00 开放", text(intercept, R.id.tvTips));
        assertEquals(View.VISIBLE, intercept.findViewById(R.id.rlNoOpen).getVisibility());
    }

    @Test
    public void remindMeIsKeptAndItsRecheckOpensMainOnceOpen() throws Exception {
        waitForInit();
        server.setServerStatus(false, NOW - 600, NOW + 3000, "每天 20:00 开放");
        Activity from = Robolectric.setupActivity(Activity.class);
        from.startActivity(new Intent(from, InterceptActivity.class)); // MainActivity 收到未开放广播时做的
        Activity intercept = intercept(from);

        server.setServerStatus(true, NOW - 600, NOW + 86400, "");
        intercept.findViewById(R.id.rlNoOpen).performClick();
        assertEquals(View.VISIBLE, intercept.findViewById(R.id.rlOpen).getVisibility());
        assertTrue(NTFApplication.getInstance().isTimeIntercept());
        assertEquals(MainActivity.class.getName(), nextStarted(intercept));
    }

    @Test
    public void openingWithReminderOnNotifiesAndSetsNextReminder() throws Exception {
        waitForInit();
        NTFApplication.getInstance().setIsTimeIntercept(true);
        server.setServerStatus(false, NOW - 600, NOW + 3000, "每天 20:00 开放");
        Activity from = Robolectric.setupActivity(Activity.class);
        from.startActivity(new Intent(from, InterceptActivity.class));
        Activity intercept = intercept(from);
        assertEquals(View.VISIBLE, intercept.findViewById(R.id.rlOpen).getVisibility());

        server.setServerStatus(true, NOW - 600, NOW + 86400, "");
        RequestOnlyUpdate.getCheckServerStatus(intercept); // MainActivity.onResume / 闹钟查服务器状态时做的
        assertEquals(MainActivity.class.getName(), nextStarted(intercept));
        NotificationManager nm = (NotificationManager) intercept.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("已到开放时间，快来看看吧", shadowOf(notification).getContentText().toString());
        AlarmManager am = (AlarmManager) intercept.getSystemService(Context.ALARM_SERVICE);
        long inSeconds = shadowOf(am).getNextScheduledAlarm().getTriggerAtMs() / 1000 - NOW;
        assertTrue("next reminder in " + inSeconds + " s", Math.abs(inSeconds - 86400) < 60);
    }
}
