/*
 * Runs BlurTransformation through Glide to check the output size, then calls its private
 * centerCrop to check the crop, and compares equals, hashCode and disk cache keys across radii.
 */
package com.drabetro.cloud.utils.glide;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.drabetro.cloud.utils.SparkSpeechPlayerTest;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTransformationTest {
    final Context c = RuntimeEnvironment.getApplication();

    /**
     * Feeds the transformation's cache key into SHA-256; BigInteger lets two digests compare by
     * value.
     */
    static BigInteger key(BlurTransformation t) throws Exception {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        t.updateDiskCacheKey(d);
        return new BigInteger(d.digest());
    }

    @Test
    public void glideBlurSizeCropAndKey() throws Exception {
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        // Black band over source x 0 to 30; the rest stays red.
        new Canvas(src).drawRect(0, 0, 30, 100, new Paint()); // black left band
        BlurTransformation t = new BlurTransformation(c, 10f), same = new BlurTransformation(c, 10f);
        // submit(40, 30) fixes the size the transformed bitmap must come out at.
        FutureTarget<Bitmap> f = Glide.with(c).asBitmap().load(src).transform(t).submit(40, 30);
        // Reuses SparkSpeechPlayerTest.waitFor, which also advances the main looper that Glide
        // posts to.
        SparkSpeechPlayerTest.waitFor(f::isDone);
        Bitmap b = f.get();
        assertEquals("40x30", b.getWidth() + "x" + b.getHeight());
        // RenderScript blurs to blank under Robolectric, so the crop is checked directly:
        // 200x100 scales to 600x300, x 100..500 is kept
        Method crop = BlurTransformation.class.getDeclaredMethod("centerCrop", Bitmap.class, int.class, int.class);
        crop.setAccessible(true);
        b = (Bitmap) crop.invoke(t, src, 400, 300);
        // Output x 0 maps back to source x 100 / 3, about 33, just past the black band, so it is
        // red.
        assertEquals(Color.RED, b.getPixel(0, 150));
        // Equal radii give equal objects and hash codes, as Glide needs to match cached results.
        assertEquals(t, same);
        assertEquals(t.hashCode(), same.hashCode());
        BlurTransformation other = new BlurTransformation(c, 5f);
        assertNotEquals(t, other);
        // A different radius must also change the disk cache key, so the two blurs are cached
        // apart.
        assertNotEquals(key(t), key(other));
    }
}
