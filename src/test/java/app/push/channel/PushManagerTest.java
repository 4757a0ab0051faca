/*
 * Robolectric tests of push channel selection. Each test starts a local CmsServer on the port of
 * the CMS base url. start resets the push SDK classes' static state, sets the device manufacturer
 * and the member id, and runs Application.onCreate again. Assertions read those static fields and
 * the tokens the server received; token polls for the tokens because they arrive asynchronously.
 */
package app.push.channel;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import cms.CmsServer;
import cn.jpush.android.api.JPushInterface;
import com.cj.yun.jiayu.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.huawei.hms.aaid.HmsInstanceId;
import com.xiaomi.mipush.sdk.*;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    static Application app;
    public static CmsServer cms;
    PushManager.Companion pm = PushManager.Companion;

    public static void cms() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cms = CmsServer.start(URI.create(app.getString(R.string.cms_base_url)).getPort(), new File("stubs/cms/cms-data.json"));
    }

    /**
     * Writes PushManager's private static channel field by reflection, so a test can clear it.
     */
    static void channel(Object c) throws Exception {
        Field f = PushManager.class.getDeclaredField("channel");
        f.setAccessible(true);
        f.set(null, c);
    }

    static void start(String brand, String member) throws Exception {
        channel(null);
        // Clears what an earlier start in the same test left behind, so assertions see only this
        // start's effects.
        JPushInterface.inited = JPushInterface.debugMode = false;
        JPushInterface.aliases.clear();
        MiPushClient.aliases.clear();
        MiPushClient.appId = null;
        Logger.logger = null;
        ShadowBuild.setManufacturer(brand);
        // commit, not apply, so the member id is stored before onCreate runs.
        app.getSharedPreferences("account", 0).edit().putString("memberid", member).commit();
        app.onCreate();
    }

    /** Waits for n tokens in the CMS stand-in, gives the last: "token/alias". */
    public static String token(int n) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds. It then idles the main looper so
        // queued callbacks run before the count must equal n exactly.
        for (int i = 0; i < 100 && cms.tokens.size() < n; i++) {
            Thread.sleep(50);
        }
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(n, cms.tokens.size());
        String[] t = cms.tokens.get(n - 1);
        // An empty token sent with alias 7 gives "/7".
        return t[0] + "/" + t[1];
    }

    @Before
    public void setUp() throws Exception {
        cms();
    }

    @After
    public void tearDown() throws Exception {
        cms.stop();
        channel(null); // else the next test's app start inits this channel again
    }

    @Test
    public void startPicksChannelAndBindsMember() throws Exception {
        start("Xiaomi", "10086");
        // This manufacturer leads to MiPushClient being registered with the expected app id and
        // key, XiaomiLogger being installed, and member 10086 being bound as the alias.
        assertEquals("2882303761500000001", MiPushClient.appId);
        assertEquals("5500000000001", MiPushClient.appKey);
        assertTrue(Logger.logger instanceof XiaomiPushClient.XiaomiLogger);
        assertEquals("[10086]", MiPushClient.aliases.toString());

        start("HUAWEI", "10086");
        String t = HmsInstanceId.getInstance(app).getToken("100000001", "HCM");
        // Waits until the server holds two tokens; one of them must pair the HMS token with member
        // 10086.
        token(2);
        assertTrue(cms.tokens.stream().anyMatch(s -> s[0].equals(t) && s[1].equals("10086")));

        start("OPPO", "");
        assertTrue(JPushInterface.inited);
        assertTrue(JPushInterface.debugMode);
        assertTrue(JPushInterface.aliases.isEmpty());
    }

    @Test
    public void aliasesGoThroughChannel() throws Exception {
        channel(null);
        pm.bindAlias(app, "7");
        // With the channel cleared, these calls have no channel to reach and must not throw.
        pm.unbindMember(app);

        start("OPPO", "5");
        pm.bindAlias(app, "7");
        pm.unbindMember(app);
        // After a start with member 5, binding 7 and then unbinding the member leaves only alias 7
        // in the map.
        assertEquals("{7=7}", JPushInterface.aliases.toString());

        start("Xiaomi", "5");
        pm.unbindMember(app);
        pm.bindAlias(app, "7");
        assertEquals("[7]", MiPushClient.aliases.toString());

        start("HUAWEI", "");
        String t = token(1);
        pm.bindAlias(app, "");
        pm.bindAlias(app, "7");
        // The first token has an empty alias, so t ends in "/". Binding "" sends nothing new, and
        // binding "7" makes token two equal t + "7".
        assertEquals(t + "7", token(2));
        pm.unbindAlias(app, "7");
        // Unbinding sends a third record with an empty token and alias 7.
        assertEquals("/7", token(3));
    }

    @Test
    public void resumeReachesChannel() throws Exception {
        start("OPPO", "");
        int n = JPushInterface.resumeCount;
        Robolectric.buildActivity(LinkActivity.class, new Intent().putExtra("url", "about:blank")).setup();
        // Resuming LinkActivity must raise JPushInterface.resumeCount by exactly one.
        assertEquals(n + 1, JPushInterface.resumeCount);
    }
}
