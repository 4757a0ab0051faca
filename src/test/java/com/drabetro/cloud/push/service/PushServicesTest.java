/*
 * Hands each vendor push service a message and counts the notifications posted through
 * NotificationManager. The count is cumulative across the test, so each step adds at most one. It
 * also checks the token upload for member 9 and the text that the command-result callback logs
 * under the DRABETRO tag.
 */
package com.drabetro.cloud.push.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import app.push.channel.PushManagerTest;
import com.coloros.mcssdk.mode.AppMessage;
import com.huawei.hms.push.RemoteMessage;
import com.xiaomi.mipush.sdk.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper first because the notification may be posted through it.
     */
    void posted(int n) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(n, shadowOf((NotificationManager) app.getSystemService("notification")).size());
    }

    @Test
    public void vendorCallbacksPostAndSendToken() throws Exception {
        // The token upload pairs the token with this member id, giving "tk/9".
        app.getSharedPreferences("account", 0).edit().putString("memberid", "9").commit();
        HUAWEIMessageService hw = Robolectric.setupService(HUAWEIMessageService.class);
        hw.onMessageReceived(new RemoteMessage("{url:'h'}"));
        posted(1);
        // Starts the CMS server that receives the token; finally stops it even if the assertion
        // fails.
        PushManagerTest.cms();
        try {
            hw.onNewToken("tk");
            assertEquals("tk/9", PushManagerTest.token(1));
        } finally {
            PushManagerTest.cms.stop();
        }
        OPPOPushMessageService oppo = Robolectric.setupService(OPPOPushMessageService.class);
        // Empty content posts nothing, so the count stays 1.
        oppo.processMessage(app, new AppMessage(""));
        posted(1);
        oppo.processMessage(app, new AppMessage("{url:'o'}"));
        posted(2);
        new VIVOPushMessageService().onReceive(app, new Intent().putExtra("content", "{url:'v'}"));
        posted(3);
        XIAOMIPushMessageService mi = new XIAOMIPushMessageService();
        MiPushMessage m = new MiPushMessage();
        m.setContent("{url:'x'}");
        // The notification-arrived callback posts nothing; only onReceive with the message extra
        // does.
        mi.onNotificationMessageArrived(app, m);
        posted(3);
        mi.onReceive(app, new Intent().putExtra("message", m));
        posted(4);
    }

    @Test
    public void xiaomiCommandResultTexts() {
        // Alternating command and label pairs, read two at a time by the loop below.
        String[] c = "set-alias,设置别名,unset-alias,撤销别名,set-account,设置账号,unset-account,撤销账号,subscribe-topic,订阅主题,unsubscibe-topic,取消订阅主题".split(",");
        for (int i = 0; i < c.length; i += 2) {
            mi(0, c[i], c[i + 1] + " a 成功");
            mi(1, c[i], c[i + 1] + "失败：r");
        }
        mi(0, "accept-time", "设置接收时段 a - b 成功");
        mi(1, "accept-time", "设置接收时段失败：r");
        mi(0, "register", "注册成功");
        mi(1, "register", "注册失败");
        // An unknown command logs only its reason.
        mi(0, "other", "r");
    }

    /**
     * Sets the result code, reason "r" and arguments a and b, then asserts that the latest
     * DRABETRO log line ends with "=== " plus the expected text.
     */
    void mi(long code, String command, String text) {
        MiPushCommandMessage m = new MiPushCommandMessage();
        m.setCommand(command);
        m.setResultCode(code);
        m.setReason("r");
        m.setCommandArguments(Arrays.asList("a", "b"));
        new XIAOMIPushMessageService().onCommandResult(app, m);
        List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("DRABETRO");
        assertTrue(command, l.get(l.size() - 1).msg.endsWith("=== " + text));
    }
}
