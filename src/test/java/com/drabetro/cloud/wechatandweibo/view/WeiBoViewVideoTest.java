/*
 * Tests the Weibo card's video tap against CmsServer: a known contentid starts
 * LiveVideoPalyActivity with the video url, while a failed request or a failed lookup only shows a
 * toast.
 */
package com.drabetro.cloud.wechatandweibo.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;
import com.cj.yun.jiayu.R;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.ctmediacloud.CmsReqSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WeiBoViewVideoTest extends CmsReqSupport {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private void tap(String contentid) {
        TwoWeiEntity.MetaData m = new TwoWeiEntity.MetaData();
        m.setContentid(contentid);
        WeiBoView v = new WeiBoView(host);
        v.bindData(m);
        // The tap is what triggers the video url lookup for this contentid.
        v.findViewById(R.id.videoLayout).performClick();
    }

    @Test
    public void videoTapOpensPlayer() throws Exception {
        startCms();
        tap("w1001");
        // The lookup answers asynchronously, so await idles the main looper until an activity
        // start is queued.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent i = shadowOf(host).getNextStartedActivity();
        String url = "http://127.0.0.1:8765/videos/w1001.mp4";
        // The title extra must be empty; a null title would be joined as null and fail.
        assertEquals(url + "|", i.getStringExtra("url") + "|" + i.getStringExtra("title"));
        Activity p = Robolectric.buildActivity(LiveVideoPalyActivity.class, i).setup().get();
        ShadowVideoView v = shadowOf((VideoView) p.findViewById(R.id.videoView));
        assertEquals(url, v.getVideoURIString());
        // Playback must already be started after setup, with no further call.
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
    }

    @Test
    public void failuresToast() throws Exception {
        // CmsServer is not started yet, so the request fails; once it is started, w404 has no url
        // and gives the url-fail toast instead.
        tap("w1001");
        await(() -> host.getString(R.string.weibo_video_request_fail).equals(ShadowToast.getTextOfLatestToast()));
        startCms();
        tap("w404");
        await(() -> host.getString(R.string.weibo_video_url_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
