/*
 * Checks that sendNotification turns only usable payloads into notifications that open
 * LinkActivity with the payload's url.
 */
package app.push.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import com.drabetro.cloud.activities.LinkActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationSenderTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void payloadBecomesNotification() {
        PushNotificationSender.Companion s = PushNotificationSender.Companion;
        // Two payloads carry a url, one is null and one is malformed, so only the first two may
        // notify. The literal title 'null' ends up as an empty title, the same as a missing one.
        s.sendNotification(app, "{title:'null',url:'1'}");
        s.sendNotification(app, "{url:'2'}");
        s.sendNotification(app, null);
        s.sendNotification(app, "{bad");
        // Runs work posted to the main looper before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService("notification")).getAllNotifications();
        assertEquals(2, all.size());
        for (Notification n : all) {
            assertEquals("", n.extras.getString(Notification.EXTRA_TITLE));
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(LinkActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getStringExtra("url").matches("[12]"));
        }
    }
}
