/*
 * Checks a group of utilities: image loading limited to Wi-Fi, colour helpers, screen size, log
 * routing, and the scroll that ScrollSpeedLinearLayoutManger performs.
 */
package com.drabetro.cloud.utils;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.*;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sets the active network's type, then loads a drawable from the source tree synchronously; a
     * non-null bitmap means the load was allowed.
     */
    boolean loads(int network) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        return ImageLoader.getInstance().loadImageSync("file://" + new File("src/main/res/drawable/person.png").getAbsolutePath()) != null;
    }

    @Test
    public void imagesLoadOffWifiOnlyWhenAllowed() {
        // A static flag; finally restores it so the last check and other tests run without the
        // restriction.
        CmsCloudApplication.isOnlyWifiLoadImage = true;
        try {
            assertFalse(loads(TYPE_MOBILE));
            assertTrue(loads(TYPE_WIFI));
        } finally {
            CmsCloudApplication.isOnlyWifiLoadImage = false;
        }
        assertTrue(loads(TYPE_MOBILE));
    }

    @Test
    public void colors() {
        // Raises 0x66 to 0x99 and saturates 0xB2 at 0xFF; the alpha comes out 0xFF both times.
        assertEquals(0xFF990000, ColorUtils.brighten(0xFF660000, 0.2f));
        assertEquals(0xFFFF0000, ColorUtils.brighten(0x80B20000, 0.5f));
        // withAlpha replaces only the alpha byte.
        assertEquals(0x40336699, ColorUtils.withAlpha(0x40, 0xC0336699));
        assertArrayEquals(new int[] {0x33, 0x66, 0x99}, ColorUtils.toRgbComponents(0xFF336699));
    }

    @Test
    public void screenSizeAndLogTags() {
        assertEquals(320, DeviceUtils.getScreenWidth(app)); // Robolectric's default display
        assertEquals(470, DeviceUtils.getScreenHeight(app));
        // With DEBUG_LOG off, logWarn writes nothing; when it is on, DRABETRO receives
        // "tag:message", while logErrorWithThrowable logs under the caller's own tag.
        CmsCloudApplication.DEBUG_LOG = false;
        LogUtils.logWarn("UT", "off");
        CmsCloudApplication.DEBUG_LOG = true;
        LogUtils.logInfo("UT", "on");
        LogUtils.logErrorWithThrowable("UT", "e", new Exception());
        String d = ShadowLog.getLogsForTag("DRABETRO").toString();
        assertTrue(d.contains("UT:on") && !d.contains("UT:off"));
        assertEquals("e", ShadowLog.getLogsForTag("UT").get(0).msg);
    }

    @Test
    public void smoothScrollCentresTarget() {
        // Fifty rows of at least 100 px, so row 20 starts off screen; after 5 s of looper time its
        // centre must match the list's centre.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new ScrollSpeedLinearLayoutManger(a));
        rv.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            public ViewHolder onCreateViewHolder(ViewGroup g, int t) {
                View v = new View(a);
                v.setMinimumHeight(100);
                return new ViewHolder(v) {};
            }

            public void onBindViewHolder(ViewHolder h, int i) {}
            public int getItemCount() { return 50; }
        });
        a.setContentView(rv);
        ShadowLooper.idleMainLooper();
        rv.smoothScrollToPosition(20);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View v = rv.getLayoutManager().findViewByPosition(20);
        assertEquals(rv.getHeight() / 2, (v.getTop() + v.getBottom()) / 2);
    }
}
