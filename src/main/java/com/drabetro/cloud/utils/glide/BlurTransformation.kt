/*
 * Glide bitmap transformation that shrinks the image to a fifth, blurs it through BitmapBlurrer,
 * then scales or centre-crops the result to the requested size. The radius feeds the disk cache
 * key, equals and hashCode, so images blurred with different radii are cached apart while equal
 * radii share entries. Intermediate bitmaps are recycled once the returned one is built.
 */
package com.drabetro.cloud.utils.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 自定义高斯模糊，支持Glide缓存处理
 */
class BlurTransformation(private val context: Context, private val radius: Float) : BitmapTransformation() {

    /**
     * Fixed identifier whose bytes are hashed together with the radius into the disk cache key.
     */
    private val transformationId = "com.example.blur.CustomBlurTransformation"
    private val transformationIdBytes = transformationId.toByteArray(Charsets.UTF_8)

    /**
     * 更新摘要
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        //对变换的唯一标识符进行更新
        messageDigest.update(transformationIdBytes)
        // Adding the radius as text makes radii of 10.0 and 15.0 produce different keys.
        messageDigest.update(radius.toString().toByteArray(Charsets.UTF_8))
    }
    override fun transform(pool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        // 先将原始Bitmap按比例降低大小，模糊收敛快点。这里选择0.20F，小了图像更模糊，大了性能消耗打
        val scaledWidth = Math.max(1, (toTransform.width * 0.20F).toInt())
        val scaledHeight = Math.max(1, (toTransform.height * 0.20F).toInt())
        val scaledBitmap = Bitmap.createScaledBitmap(toTransform, scaledWidth, scaledHeight, true)

        //模糊处理
        val blurredBitmap = BitmapBlurrer.blurBitmap(context, scaledBitmap, radius)

        //接下来是裁剪合适区域的图像以确保保持适当的比例
        val transformedBitmap: Bitmap = if (Math.abs(width.toFloat() / height - blurredBitmap.width.toFloat() / blurredBitmap.height) > 0.01f) {
            // 中心裁剪
            centerCrop(blurredBitmap, width, height)

        } else {  // 直接缩放整个有效区域的图像
            // Reached when the blurred image already matches the target aspect ratio within 0.01.
            // Otherwise, for example a 200x100 blur for a 400x400 target (ratio 2 against 1), the
            // image goes through centerCrop.
            Bitmap.createScaledBitmap(blurredBitmap, width, height, true)
        }

        //回收中间Bitmap以释放内存
        if (scaledBitmap != blurredBitmap && !scaledBitmap.isRecycled) {
            // createScaledBitmap can return its input unchanged, so the identity checks keep a
            // bitmap still in use, such as the returned one, from being recycled.
            scaledBitmap.recycle()
        }
        // 回收中间Bitmap以释放内存
        if (blurredBitmap != transformedBitmap && !blurredBitmap.isRecycled) {
            blurredBitmap.recycle()
        }

        return transformedBitmap
    }

    private fun centerCrop(bitmap: Bitmap, desiredWidth: Int, desiredHeight: Int): Bitmap {
        val originalWidth = bitmap.width.toFloat()
        val originalHeight = bitmap.height.toFloat()
        val dx = desiredWidth.toFloat()
        val dy = desiredHeight.toFloat()

        // Scales by whichever side needs the larger factor so the result covers the target:
        // 200x100 into 400x400 has ratio 2 > 1, so scale is 4, giving 800x400.
        val scale = if (originalWidth / originalHeight > dx / dy) {
            dy / originalHeight
        } else {
            dx / originalWidth
        }

        val scaledWidth = (originalWidth * scale).toInt()
        val scaledHeight = (originalHeight * scale).toInt()

        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        // Equal margins are trimmed from each side: here xOffset is 200 and yOffset 0, giving a
        // 400x400 crop. min() covers truncation leaving a scaled side a pixel short of the target.
        val xOffset = Math.max(0, (scaledWidth - desiredWidth) / 2)
        val yOffset = Math.max(0, (scaledHeight - desiredHeight) / 2)

        return Bitmap.createBitmap(scaledBitmap, xOffset, yOffset, Math.min(desiredWidth, scaledWidth), Math.min(desiredHeight, scaledHeight))
    }

    //添加哈希代码来唯一标识变换
    override fun equals(other: Any?): Boolean {
        // Context is ignored, so instances with the same radius count as the same transformation
        // for Glide's caching.
        return other is BlurTransformation && other.radius == radius
    }

    override fun hashCode(): Int {
        // Consistent with equals: equal radii give equal hashes.
        return transformationId.hashCode() + radius.hashCode()
    }
}
