/*
 * Checks that a state-false reply and a forced failure both reach onFailure on the main thread.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest extends CmsReqSupport {
    @Test
    public void stateFalseFailsResultsOnMainThread() throws Exception {
        List<String> got = new ArrayList<>();
        CmsSubscriber<Object> s = new CmsSubscriber<Object>(RuntimeEnvironment.getApplication()) {
            // Success is turned into a failure with ok, so both outcomes land in got.
            public void onSuccess(Object o) { onFailure("ok"); }
            // The appended boolean records whether the callback ran on the main looper.
            public void onFailure(String e) { got.add(e + (Looper.myLooper() == Looper.getMainLooper())); }
        };
        startCms();
        // An empty memberid draws state false with the message memberid is empty.
        CTMediaCloudRequest.getInstance().requestRongJunQRCode("", Object.class, s);
        await(() -> got.size() == 1);
        CTMediaCloudRequest.getInstance().requestWeiBoVideoUrl("w1001", Object.class, s);
        await(() -> got.size() == 2);
        assertEquals("[memberid is emptytrue, oktrue]", got.toString());
    }
}
