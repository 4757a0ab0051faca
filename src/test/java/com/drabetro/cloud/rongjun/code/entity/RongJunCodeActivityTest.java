/*
 * Opens RongJunCodeActivity for a given member and checks the name, number, code image and
 * LoadingView state. The CMS server comes from CmsReqSupport's startCms, and a test that skips it
 * sees the request fail. Waiting uses the inherited await.
 */
package com.drabetro.cloud.rongjun.code.entity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.*;
import android.view.ViewGroup;
import android.widget.*;
import com.cj.yun.jiayu.R;
import com.drabetro.ctmediacloud.CmsReqSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongJunCodeActivityTest extends CmsReqSupport {
    /**
     * The member id must be stored before setup, since the activity's request uses it.
     */
    private static Activity start(String member) {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit().putString("memberid", member).commit();
        return Robolectric.buildActivity(RongJunCodeActivity.class).setup().get();
    }

    /** The view's text if shown, else ""; LoadingView's is its state. */
    private static String text(Activity a, int id) {
        // A hidden view reads as "", so a finished LoadingView contributes empty text.
        TextView v = id == R.id.loadingView ? (TextView) ((ViewGroup) a.findViewById(id)).getChildAt(0) : a.findViewById(id);
        return v.isShown() ? v.getText().toString() : "";
    }

    @Test
    public void showsCodeOrEmpty() throws Exception {
        startCms();
        Activity a = start("10086");
        ImageView iv = a.findViewById(R.id.codeIV);
        // code.png is dark, the placeholder light
        await(() -> iv.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0) == 0xff202030);
        // The trailing space is the empty loading text, proving the loading view has been hidden.
        assertEquals("张三 RJ-2024-0001 ", text(a, R.id.nameView) + " " + text(a, R.id.numView) + " " + text(a, R.id.loadingView));
        // This member has no code, so the state ends as empty rather than failed.
        Activity b = start("10010");
        await(() -> text(b, R.id.loadingView).equals(b.getString(R.string.loadingview_empty)));
    }

    @Test
    public void failedStateRetriesOnTap() throws Exception {
        // The CMS is not started yet, so the first request fails.
        Activity a = start("10086");
        await(() -> text(a, R.id.loadingView).equals(a.getString(R.string.loadingview_failed)));
        startCms();
        a.findViewById(R.id.loadingView).performClick();
        // A tap switches to loading at once, before any response.
        assertEquals(a.getString(R.string.loadingview_loading), text(a, R.id.loadingView));
        await(() -> text(a, R.id.nameView).equals("张三") && text(a, R.id.loadingView).isEmpty());
    }
}
