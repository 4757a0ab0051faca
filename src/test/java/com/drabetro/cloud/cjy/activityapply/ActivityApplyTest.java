/*
 * Drives ActivityApplyActivity under Robolectric against a local CmsServer, listening on the port
 * of the cms_base_url string and serving cms-data.json. Each test stores a member id in the
 * "account" preferences before it opens the activity, so the server answers for that member. The
 * helpers reach a page through the pager adapter's fragment and a row as a RecyclerView child.
 * Loading is asynchronous, so every check on rows waits in until, which keeps draining the main
 * looper. The tests cover tab and pager sync, the exchange-code rules per row, the loading view's
 * failed, retry and empty states, and the taps that open a dialog or LinkActivity.
 */
package com.drabetro.cloud.cjy.activityapply;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.jiayu.R;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.activities.LinkActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

import cms.CmsServer;

/** The applications screen over the CMS stand-in: page 1 (audit passed) has 6 rows, page 2 has 2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp-xhdpi")
public class ActivityApplyTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by start() and stopped in tearDown, so a test that stops it early must start a
     * new one before it ends.
     */
    private CmsServer server;
    private ActivityApplyActivity act;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // The server starts here but the activity does not, so a test can still change the member
        // or stop the server before calling open().
        start();
        // The default member whose data yields the 6 and 2 rows asserted below.
        member("10086");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsAndPagerFollowEachOther() throws Exception {
        open();
        assertEquals(s(R.string.activity_apply), text(((ViewGroup) act.findViewById(R.id.titleView)).getChildAt(0)));
        CommonTabLayout tabs = act.findViewById(R.id.indicatorView);
        // Tab to pager: clicking tab 2 must select pager item 2, and that page then loads its rows
        // lazily.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        until(() -> rows(2) == 2);
        assertEquals(s(R.string.act_title) + " : 书法培训班报名", text(row(2, 0).findViewById(R.id.actTitle)));
        // Pager to tab: selecting a page must move the tab indicator back.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        until(() -> rows(1) == 6);
        assertEquals(s(R.string.num_column) + " : F1002", text(row(1, 0).findViewById(R.id.actCode)));
    }

    @Test
    public void auditedExchangeRowsShowStatusButtonAndQr() throws Exception {
        open();
        // The QR bitmap can arrive after the rows are bound, so both conditions are awaited.
        until(() -> rows(1) == 6 && qr(row(1, 2)) != null);
        assertEquals(View.GONE, page(1).findViewById(R.id.loadingView).getVisibility());
        assertEquals(s(R.string.exchange_code) + " : EX1001", text(row(1, 0).findViewById(R.id.exchange_code)));
        // Arguments are status text, QR visibility, button text and button colour; only a
        // not-yet-verified code shows a QR and a themed button.
        exchange(row(1, 0), R.string.overdue, false, R.string.overdue, R.color.color_b3b3b3);
        exchange(row(1, 1), R.string.has_verification, false, R.string.has_verification, R.color.color_b3b3b3);
        exchange(row(1, 2), R.string.not_verification, true, R.string.use_now, R.color.theme_color);
        Bitmap b = qr(row(1, 2));
        // RGBLuminanceSource needs packed ARGB ints, so the bitmap's pixels are copied out first.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertTrue(code, code.startsWith("{\"exchange_code\":\"EX1003\""));
        // Making the QR also writes a .jpg into FileUtlis.IMAGE_FLODER_PATH.
        assertTrue(new File(FileUtlis.IMAGE_FLODER_PATH).list((d, n) -> n.endsWith(".jpg")).length > 0);
        // Rows on page 0 show none of the four exchange views.
        hidden(row(0, 0));
    }

    @Test
    public void rowRules() throws Exception {
        open();
        until(() -> rows(1) == 6);
        // expiry wins over a used code
        exchange(row(1, 3), R.string.overdue, false, R.string.overdue, R.color.color_b3b3b3);
        hidden(row(1, 4));
        // no exchange_info: no QR to show or tap
        exchange(row(1, 5), R.string.not_verification, false, R.string.use_now, R.color.theme_color);
        // exchange views need isaudit 1 as well
        pager.setCurrentItem(2);
        until(() -> rows(2) == 2);
        hidden(row(2, 1));
    }

    @Test
    public void failedStateRetriesThenShowsEmpty() throws Exception {
        // With the server down and member 99999 the first load fails; after the restart the retry
        // reaches the server, but that member has no rows, so the state turns to empty.
        server.stop();
        member("99999");
        open();
        // LoadingView's first child holds the state text.
        TextView state = (TextView) ((ViewGroup) page(0).findViewById(R.id.loadingView)).getChildAt(0);
        until(() -> s(R.string.loadingview_failed).equals(text(state)));
        // start() reassigns server, so tearDown stops this new instance.
        start();
        ((View) state.getParent()).performClick();
        until(() -> s(R.string.loadingview_empty).equals(text(state)));
    }

    @Test
    public void tapsOpenQrAndApplicationPage() throws Exception {
        open();
        until(() -> rows(1) == 6 && qr(row(1, 2)) != null);
        row(1, 2).findViewById(R.id.iv_QRCode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds the enlarged image as its first child, and sameAs proves it
        // has the row's QR pixels.
        ImageView big = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(qr(row(1, 2)).sameAs(((BitmapDrawable) big.getDrawable()).getBitmap()));
        row(1, 2).findViewById(R.id.tv_toDetail).performClick();
        // Both the detail link and the submit button start LinkActivity with the same title and
        // article url.
        opened("健身房体验活动");
        row(1, 2).findViewById(R.id.tv_submit).performClick();
        opened("健身房体验活动");
        // performClick returns false when no click listener is set, so an audited row itself does
        // nothing on tap.
        assertFalse(row(1, 0).performClick());
        pager.setCurrentItem(2);
        until(() -> rows(2) == 2);
        row(2, 0).performClick();
        opened("书法培训班报名");
        // Binding a page-1 item into a page-2 holder checks that bind clears the row click that
        // holder had before.
        RecyclerView r1 = page(1).findViewById(R.id.recyclerView), r2 = page(2).findViewById(R.id.recyclerView);
        ((ActivityApplyAdapter.ActivityApplyViewHolder) r2.getChildViewHolder(row(2, 0))) // recycled for an audited row
                .bind(((ActivityApplyAdapter) r1.getAdapter()).getList().get(0), null, 0);
        assertFalse(row(2, 0).performClick());
    }

    /**
     * Each call takes the next started intent, so calls must follow the clicks in order.
     */
    private void opened(String title) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(s(R.string.cms_base_url) + "wechat/article?contentid=a1001", intent.getStringExtra("url"));
    }

    private void exchange(View row, int status, boolean qr, int button, int color) {
        assertEquals(s(R.string.exchange_status) + " : " + s(status), text(row.findViewById(R.id.exchange_status)));
        assertEquals(qr ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_QRCode).getVisibility());
        assertEquals(s(button), text(row.findViewById(R.id.tv_submit)));
        Drawable bg = row.findViewById(R.id.tv_submit).getBackground();
        assertEquals(ctx.getColor(color), ((GradientDrawable) bg).getColor().getDefaultColor());
    }

    private static void hidden(View row) {
        for (int id : new int[]{R.id.exchange_code, R.id.exchange_status, R.id.tv_submit, R.id.iv_QRCode}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    /**
     * Null until a bitmap is set, which lets until use it as the sign that the QR is ready.
     */
    private static Bitmap qr(View row) {
        Object d = ((ImageView) row.findViewById(R.id.iv_QRCode)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private void start() throws Exception {
        server = CmsServer.start(URI.create(s(R.string.cms_base_url)).getPort(), new File("stubs/cms/cms-data.json"));
    }

    private void member(String id) {
        ctx.getSharedPreferences("account", 0).edit().putString("memberid", id).commit();
    }

    private void open() {
        act = Robolectric.buildActivity(ActivityApplyActivity.class).setup().get();
        pager = act.findViewById(R.id.viewPager);
    }

    /**
     * The fragment's view is null until it is created, and rows then returns -1 so until keeps
     * waiting.
     */
    private View page(int p) {
        return ((ActivityApplyPagerAdapter) pager.getAdapter()).getItem(p).getView();
    }

    private int rows(int p) {
        return page(p) == null ? -1 : ((RecyclerView) page(p).findViewById(R.id.recyclerView)).getChildCount();
    }

    /**
     * The h2000dp screen lets all rows lay out at once, so child index i is adapter position i.
     */
    private View row(int p, int i) {
        return ((RecyclerView) page(p).findViewById(R.id.recyclerView)).getChildAt(i);
    }

    private String s(int id) {
        return ctx.getString(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * At most 400 rounds of 25 ms, about 10 s: the sleep lets background requests finish and idle
     * runs the callbacks they posted; the final assert fails if the condition never held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
