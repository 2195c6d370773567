/*
 * Checks the opening-hours gate, where the stub server's status decides whether MainActivity hands
 * over to InterceptActivity's countdown or InterceptActivity goes on to MainActivity. For
 * remind-me, the tests check that the flag is kept and that an AlarmManager alarm is armed near
 * the window end. When that alarm fires and the server is open, the app must start MainActivity,
 * post a notification and arm the next alarm; switching remind-me off cancels it. Other cases
 * cover a tap made before the status arrives and a retry after a network failure. All times are
 * seconds relative to NOW.
 */
package com.quatarel.newthefair.intercept;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.InterceptActivity;
import com.quatarel.newthefair.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 开放时段拦截：服务器未开放 → 倒计时页；开放 → 主界面；"开放时提醒我"开关与开放时的提醒；网络失败后点击重试
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptActivityTest extends AppHost {

    /**
     * Epoch seconds taken once when the class loads, so every status window and alarm check shares
     * one reference; the checks allow 60 s of drift.
     */
    static final long NOW = System.currentTimeMillis() / 1000;

    /** 拦截页，等它自己查完一次服务器状态 */
    static Activity intercept(Activity from) throws Exception {
        // Builds the activity that from just started; tvTips gaining text shows the page's own
        // status request has answered.
        Activity intercept = start(shadowOf(from).getNextStartedActivity());
        idleUntil(() -> ((TextView) intercept.findViewById(R.id.tvTips)).getText().length() > 0);
        return intercept;
    }

    /** 服务器未开放：MainActivity 收到未开放广播时打开的拦截页 */
    static Activity closedIntercept() throws Exception {
        waitForInit();
        // The server is closed, with a status window from 600 s ago to 3000 s ahead and the tips
        // text the countdown page should show.
        server.setServerStatus(false, NOW - 600, NOW + 3000, "每天 20:00 开放");
        // A bare Activity launches InterceptActivity, so the test has a started intent to build
        // the page from.
        Activity from = Robolectric.setupActivity(Activity.class);
        from.startActivity(new Intent(from, InterceptActivity.class));
        return intercept(from);
    }

    static String nextStarted(Activity activity) throws Exception {
        // Waits until some activity start is recorded, then consumes it and returns the started
        // component's class name.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void closedServerTurnsMainIntoCountdown() throws Exception {
        waitForInit();
        server.setServerStatus(false, NOW - 600, NOW + 3000, "每天 20:00 开放");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes itself once it learns the server is closed, and the intent it
        // started is the intercept page.
        idleUntil(main::isFinishing);
        assertTrue(main.isFinishing());

        Activity intercept = intercept(main);
        assertEquals(InterceptActivity.class, intercept.getClass());
        assertEquals("每天 20:00 开放", text(intercept, R.id.tvTips));
        assertEquals(View.VISIBLE, intercept.findViewById(R.id.rlNoOpen).getVisibility());
    }

    @Test
    public void remindMeIsKeptAndItsRecheckOpensMainOnceOpen() throws Exception {
        Activity intercept = closedIntercept();

        // The server opens before the click, so the recheck the click triggers finds it open and
        // the page starts MainActivity.
        server.setServerStatus(true, NOW - 600, NOW + 86400, "");
        intercept.findViewById(R.id.rlNoOpen).performClick();
        assertEquals(View.VISIBLE, intercept.findViewById(R.id.rlOpen).getVisibility());
        // The remind-me choice is kept even though the server had already opened.
        assertTrue(NTFApplication.getInstance().isTimeIntercept());
        assertEquals(MainActivity.class.getName(), nextStarted(intercept));
    }

    @Test
    public void remindMeArmsAlarmThatNotifiesOnceOpen() throws Exception {
        Activity intercept = closedIntercept();
        server.setServerStatus(false, NOW - 600, NOW + 3000, "明天 20:00 开放");
        tap(intercept.findViewById(R.id.rlNoOpen));
        idleUntil(() -> text(intercept, R.id.tvTips).startsWith("明天")); // 点击后再查的状态已回来（它也设提醒），免得晚到时盖过之后的提醒
        AlarmManager am = (AlarmManager) intercept.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // The alarm must lie within 60 s of the window end 3000 s ahead: a trigger at NOW+3010 s
        // passes, while one at NOW+3100 s fails.
        assertTrue("reminder at " + alarm.getTriggerAtMs(), Math.abs(alarm.getTriggerAtMs() / 1000 - NOW - 3000) < 60);

        // Opening the server before the alarm fires lets the broadcast's status check find it
        // open.
        server.setServerStatus(true, NOW - 600, NOW + 86400, "");
        alarm.operation.send(); // 到点，系统发出闹钟的广播
        assertEquals(MainActivity.class.getName(), nextStarted(intercept));
        NotificationManager nm = (NotificationManager) intercept.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked, and it must carry the opening text.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("已到开放时间，快来看看吧", shadowOf(notification).getContentText().toString());
        // After notifying, the next alarm is armed about a day ahead, matching the new window end
        // at NOW+86400.
        long inSeconds = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() / 1000 - NOW;
        assertTrue("next reminder in " + inSeconds + " s", Math.abs(inSeconds - 86400) < 60);
    }

    @Test
    public void reArmedReminderAsksTheServerAgain() throws Exception {
        waitForInit();
        // Sets the flag as if remind-me had been chosen earlier, with no intercept page involved.
        NTFApplication.getInstance().setIsTimeIntercept(true); // 上次打开时设的提醒
        server.setServerStatus(true, NOW - 600, NOW + 86400, "");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // onResume 查服务器状态 → START → 设下次提醒
        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        idleUntil(() -> shadowOf(am).peekNextScheduledAlarm() != null);

        // The window end moves to two days ahead before the alarm fires, so the rearmed alarm can
        // only land there if the receiver asks the server again.
        server.setServerStatus(true, NOW - 600, NOW + 2 * 86400, "");
        shadowOf(am).peekNextScheduledAlarm().operation.send();
        // Waits until the scheduled alarm lies more than a day plus 60 s ahead, which shows the
        // new alarm has replaced the first one.
        idleUntil(() -> shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() / 1000 - NOW > 86400 + 60);
        long inSeconds = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() / 1000 - NOW;
        assertTrue("next reminder in " + inSeconds + " s", Math.abs(inSeconds - 2 * 86400) < 60);
    }

    /** 打开拦截页（不等服务器状态） */
    private static Activity openIntercept() {
        Activity from = Robolectric.setupActivity(Activity.class);
        from.startActivity(new Intent(from, InterceptActivity.class));
        return start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void remindMeTappedBeforeTheStatusArrivesArmsForTheNextOpening() throws Exception {
        waitForInit();
        server.setServerStatus(false, NOW - 600, NOW + 3000, "每天 20:00 开放");
        Field data = ApiServer.class.getDeclaredField("m"); // 替身服务器答每个请求都要拿这把锁：测试拿着它，就是网络慢、状态还没回来
        data.setAccessible(true);
        Activity intercept;
        // While this block holds the monitor of that field's value, the page is opened and
        // remind-me tapped with tvTips still empty; the status can only arrive after the block
        // exits.
        synchronized (data.get(server)) {
            intercept = openIntercept();
            tap(intercept.findViewById(R.id.rlNoOpen));
            assertEquals("", text(intercept, R.id.tvTips));
        }
        AlarmManager am = (AlarmManager) intercept.getSystemService(Context.ALARM_SERVICE);
        // Both conditions are needed: the tips show the late status has arrived, and the alarm
        // shows the earlier tap was applied once it did.
        idleUntil(() -> text(intercept, R.id.tvTips).length() > 0 && shadowOf(am).peekNextScheduledAlarm() != null);
        long inSeconds = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() / 1000 - NOW;
        // The alarm targets the window end 3000 s ahead, although the tap came before that time
        // was known.
        assertTrue("reminder in " + inSeconds + " s", Math.abs(inSeconds - 3000) < 60);
    }

    @Test
    public void retryAfterTheNetworkFailedAsksTheServerAgain() throws Exception {
        waitForInit();
        // The port returned here is reused below to bring a server back on the same port.
        int port = networkDown();
        Activity intercept = openIntercept();
        View error = intercept.findViewById(R.id.error_layout);
        // With no server answering, the page's status request fails and the error layout is shown.
        assertTrue(networkError(error).isShown());

        server = ApiServer.start(port); // 网络恢复
        server.setServerStatus(false, NOW - 600, NOW + 3000, "每天 20:00 开放");
        tap(error);
        idleUntil(() -> text(intercept, R.id.tvTips).length() > 0);
        assertEquals("每天 20:00 开放", text(intercept, R.id.tvTips));
        // A successful retry hides the error layout and shows the tips from the new server.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void remindMeOffCancelsTheAlarm() throws Exception {
        Activity intercept = closedIntercept();
        // Turning remind-me on and then off must cancel the alarm the first tap armed and show the
        // off state again.
        tap(intercept.findViewById(R.id.rlNoOpen));
        tap(intercept.findViewById(R.id.rlOpen));
        AlarmManager am = (AlarmManager) intercept.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        assertEquals(View.VISIBLE, intercept.findViewById(R.id.rlNoOpen).getVisibility());
    }
}
