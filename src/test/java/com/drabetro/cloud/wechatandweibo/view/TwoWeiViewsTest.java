/*
 * Robolectric checks of the two-tab header and of the WeChat and Weibo cards: each assertion joins
 * the shown values into one string, and taps are followed through ViewHost.open to the page title
 * and url they lead to.
 */
package com.drabetro.cloud.wechatandweibo.view;

import static com.cj.yun.jiayu.R.id.*;
import static com.drabetro.cloud.views.ViewHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.widget.*;
import com.cj.yun.jiayu.R;
import com.drabetro.cloud.entities.TwoWeiEntity.MetaData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TwoWeiViewsTest {
    Activity a = host();
    /**
     * The leading space matches the space open puts between the title and the url.
     */
    String cms = " " + a.getString(R.string.cms_base_url);

    // left icon, left colour, right icon, right colour
    static String look(View t) {
        String s = "";
        for (int id : new int[]{leftIconView, leftTextView, rightIconView, rightTextView}) {
            View v = t.findViewById(id);
            // ImageViews give their drawable's resource id and TextViews their text colour; each
            // value is followed by a space, so the whole string ends with one.
            s += (v instanceof ImageView ? shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() : ((TextView) v).getCurrentTextColor()) + " ";
        }
        return s;
    }

    // name, time, delayed text, 2nd thumb or - for no grid, video shown
    static String bind(WeiBoView v, MetaData m) {
        v.bindData(m);
        // Runs main-looper work due within 10 ms, so whatever bindData posts is done before the
        // views are read.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        GridView g = v.findViewById(thumbView);
        // A hidden grid shows as -; otherwise its second item is read, so a shown grid needs at
        // least two images.
        return text(v, nickNameView) + " " + text(v, timeView) + " " + text(v, contentTextView) + " "
                + (g.isShown() ? g.getAdapter().getItem(1) : "-") + " " + v.findViewById(videoLayout).isShown();
    }

    @Test
    public void tabs() {
        TwoWeiTabView t = new TwoWeiTabView(a, null);
        String l0 = look(t), got[] = {""};
        t.setOnTabChangeListener(p -> { got[0] += p; return null; });
        t.findViewById(rightView).performClick();
        t.findViewById(leftView).performClick();
        // Tapping right then left must report 1 then 0 and end with the starting look.
        assertEquals("10" + l0, got[0] + look(t));
        t.setCurrentItem(1);
        String[] p = l0.split(" ");
        // Item 1 swaps the two text colours and shows the unselected Weibo icon and the selected
        // WeChat icon.
        assertEquals(R.drawable.weibo_unselect_icon + " " + p[3] + " " + R.drawable.wechat_selected_icon + " " + p[1] + " ", look(t));
        t.setCurrentItem(0);
        assertEquals(l0, look(t));
    }

    @Test
    public void weChatCard() throws Exception {
        WeChatView v = new WeChatView(a);
        // A first bind with two empty rows checks that rebinding replaces rows rather than adding
        // to them: one row is expected.
        v.bindData(json("{'list':[{},{}]}", MetaData.class));
        v.bindData(json("{'name':'Nick','time':'10:00','wechatid':'wx01','list':[{'contentid':'a1','title':'Art'}]}", MetaData.class));
        ViewGroup rows = v.findViewById(listLayout);
        assertEquals("1 Nick 10:00 Art", rows.getChildCount() + " " + text(v, nickNameView) + " " + text(v, timeView) + " " + text(rows, titleView));
        rows.getChildAt(0).performClick();
        assertEquals(cms + "wechat/article?contentid=a1", open(a));
        v.findViewById(topView).performClick();
        assertEquals("Nick" + cms + "twowei/account?type=1&id=wx01", open(a));
    }

    @Test
    public void weiboCard() throws Exception {
        WeiBoView v = new WeiBoView(a);
        // Attached so that isShown can be true; a detached view always reports false.
        a.setContentView(v);
        MetaData m = json("{'name':'Nick','time':'9:00','weiboid':'wb01','content':'Post','images':[{'thumb':'t1'},{'thumb':'t2'}]}", MetaData.class);
        assertEquals("Nick 9:00 Post t2 false", bind(v, m));
        v.findViewById(contentTextView).performClick();
        assertTrue(m.isExpand());
        v.findViewById(topView).performClick();
        assertEquals("Nick" + cms + "twowei/account?type=0&id=wb01", open(a));
        // A bean with only videourl blanks the name, time and text, hides the grid and shows the
        // video.
        assertEquals("   - true", bind(v, json("{'videourl':'v'}", MetaData.class)));
        // Rebinding the first bean must undo everything the video bean changed.
        assertEquals("Nick 9:00 Post t2 false", bind(v, m));
    }
}
