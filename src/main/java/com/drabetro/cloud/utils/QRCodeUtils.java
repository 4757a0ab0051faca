/*
 * Turns a string into a QR code image file. ZXing encodes the string into a bit matrix, each
 * module becomes a black or white pixel of an ARGB bitmap, an optional logo is painted over the
 * centre, and the bitmap is saved as a JPEG. Encoding and file errors are logged and reported as
 * false rather than thrown.
 */
package com.drabetro.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtils {

    /**
     * Draws content as a black-on-white QR code, with logo (when given) scaled to a fifth of the
     * width at its centre, and writes it as a JPEG to path. Returns whether the file was written.
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String path) {
        if (content == null || content.isEmpty()) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Highest error correction, so the code stays readable while the logo covers part of
            // its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone instead of ZXing's wider default, so the code fills more of
            // the image.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix can be larger than the requested size when the content needs more modules
            // than fit, so the bitmap takes its size from the matrix rather than from width and
            // height.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            // The width check keeps the aspect-ratio division below from dividing by zero.
            if (logo != null && logo.getWidth() > 0) {
                int logoW = w / 5;
                // Keeps the logo's aspect ratio: a 300-pixel code gets a 60-pixel-wide logo, so a
                // 200×100 logo is drawn at 60×30.
                int logoH = logoW * logo.getHeight() / logo.getWidth();
                new Canvas(bitmap).drawBitmap(logo, null,
                        new Rect((w - logoW) / 2, (h - logoH) / 2, (w + logoW) / 2, (h + logoH) / 2), null);
            }
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                // Creates missing folders so the stream can open. The result is not checked; a
                // failure shows up as an IOException when the stream opens.
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 keeps JPEG loss lowest. compress returns false if it could not
                // write, and that value is returned as is.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            LogUtils.logError("QRCodeUtils", "createQRImage failed: " + e);
            return false;
        }
    }
}
