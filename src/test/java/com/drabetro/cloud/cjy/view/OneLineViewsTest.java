/*
 * Binds NewItem JSON, parsed with ViewHost.json, into OneLineTwoView and OneLineThreeAdapter
 * inside a host activity, then checks icon sizes, columns, the header and where item clicks lead.
 * icon() binds, attaches and idles the looper, so the layout params it reads have already been
 * computed.
 */
package com.drabetro.cloud.cjy.view;

import static com.cj.yun.jiayu.R.id.*;
import static com.drabetro.cloud.views.ViewHost.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.*;
import com.drabetro.cloud.entities.NewItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneLineViewsTest {
    Activity a = host(); // Robolectric's default screen: 320 px wide, 1 px a dp

    // binds m, lays out and gives the icon of row i as width x height + marginStart
    String icon(OneLineTwoView v, String m, int i) {
        NewItem n = json(m, NewItem.class);
        v.bindData(n);
        v.setIsHeaderShow(n);
        a.setContentView(v);
        idleMainLooper();
        // Reads the icon inside grid child i, which is where the computed size and margin are
        // applied.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.gridView.getChildAt(i).findViewById(imageView).getLayoutParams();
        return p.width + "x" + p.height + "+" + p.getMarginStart();
    }

    @Test
    public void oneLineTwo() throws Exception {
        OneLineTwoView v = new OneLineTwoView(a);
        // (320 - 3 * 10) / 2 wide, ratio 2, odd rows half the margin
        assertEquals("145x72+5", icon(v, "{'name':'Mod','is_head_show':true,'icon_type':'1','photoratio':'2','items':"
                + "[{'name':'A','direct_style':'url','direct_style_data':{'url_data':'http://a/'}},{'url':'http://b/'},{}]}", 1));
        GridView g = v.gridView;
        // Three items, two columns, and each cell's background colour is 0, fully transparent.
        assertEquals("3 2 0", g.getChildCount() + " " + g.getNumColumns() + " " + ((ColorDrawable) g.getChildAt(0).getBackground()).getColor());
        assertEquals("Mod", ((TextView) ((ViewGroup) v.getChildAt(0)).getChildAt(0)).getText());
        // Position 0 opens its direct_style url_data, while position 1 has no direct style and
        // falls back to its plain url.
        g.performItemClick(null, 0, 0);
        assertEquals("A http://a/", open(a));
        g.performItemClick(null, 1, 1);
        assertTrue(open(a).endsWith(" http://b/"));

        // rebound: other icon type (15dp), ratio 3, no header
        assertEquals("137x45+15", icon(v, "{'items':[{}]}", 0));
        assertFalse(v.getChildAt(0).isShown());
        // An empty items list hides the whole view.
        v.bindData(json("{'items':[]}", NewItem.class));
        assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void oneLineThree() {
        GridView g = new GridView(a);
        OneLineThreeAdapter ad = new OneLineThreeAdapter();
        g.setAdapter(ad);
        ad.setList(a, json("{'items':[{'name':'A','iconcolor':'#ff0000'}]}", NewItem.class).getItems());
        a.setContentView(g);
        idleMainLooper();
        View c = g.getChildAt(0);
        // 320 / 3 truncates to 106 per cell.
        assertEquals("106x120 A", c.getLayoutParams().width + "x" + c.getLayoutParams().height + " " + text(c, textView));
        // iconcolor becomes an opaque ColorDrawable on the icon.
        assertEquals(0xffff0000, ((ColorDrawable) ((ImageView) c.findViewById(imageView)).getDrawable()).getColor());
    }
}
