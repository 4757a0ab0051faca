/*
 * Base class for tests that need CmsServer: startCms opens it on the port of cms_base_url, the
 * After hook stops it, and await polls a condition while idling the main looper.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cms.CmsServer;
import com.cj.yun.jiayu.R;
import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** Starts the CMS stand-in at the app's cms_base_url; stops it after the test. */
public abstract class CmsReqSupport {
    private CmsServer cms;

    protected void startCms() throws Exception {
        // The port must match cms_base_url so that the app's requests reach this server.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.cms_base_url)).getPort();
        cms = CmsServer.start(port, new File("stubs/cms/cms-data.json"));
    }

    @After
    public void stopCms() {
        if (cms != null) cms.stop();
    }

    /** Runs the main looper until done, for at most 10 s. */
    protected static void await(BooleanSupplier done) throws Exception {
        // 400 rounds of 25 ms make the 10 s cap; idling each round runs callbacks posted from
        // other threads.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
