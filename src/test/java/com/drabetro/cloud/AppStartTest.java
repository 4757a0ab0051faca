/*
 * CmsServer serves the stub data file on the port of the CMS base url, so the app's requests reach
 * it. CTMediaCloudRequest answers through a main-looper handler, so the test must sleep and idle
 * the looper before results appear. The assertions then check three tabs with the three
 * audit-status labels and a single row.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.jiayu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import cms.CmsServer;

/**
 * The app's start: the CMS stand-in runs, a member is logged in, and the launcher activity from the
 * manifest comes up. Prints the texts on screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private CmsServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The server must listen on the port that the app's base url names, or the app's requests
        // would not reach it.
        int port = URI.create(context.getString(R.string.cms_base_url)).getPort();
        server = CmsServer.start(port, new File("stubs/cms/cms-data.json"));
        // the larger app's login stores the member id here
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("memberid", "10086").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsTabsAndFirstTabRows() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 100 rounds of 50 ms: the sleep lets the background request finish, and the idle
        // runs the posted callback that fills the list.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) {
            System.out.println("screen: " + t);
        }
        // NATIVE graphics mode makes drawing produce real pixels, so the saved PNG shows the
        // screen. The decor view was laid out by setup, which gives it a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ViewGroup tabs = activity.findViewById(R.id.indicatorView);
        assertEquals(3, tabs.getChildCount());
        assertTrue(texts.contains(context.getString(R.string.pending_audit)));
        assertTrue(texts.contains(context.getString(R.string.audit_pass)));
        assertTrue(texts.contains(context.getString(R.string.audit_no_pass)));
        assertEquals(1, list.getChildCount());
        // The row's title is shown as the act_title label, then " : ", then the title from the
        // stub data.
        assertTrue(texts.contains(context.getString(R.string.act_title) + " : 社区志愿服务报名"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only TextViews that are shown count, so hidden views are skipped; TextView subclasses
        // such as buttons are included.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
