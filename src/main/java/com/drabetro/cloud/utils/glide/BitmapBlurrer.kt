/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur and returns a new bitmap of the same
 * size and config, leaving the source untouched. Each call creates its own RenderScript context
 * and destroys both allocations, the script and the context before returning.
 */
package com.drabetro.cloud.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

internal object BitmapBlurrer {
    fun blurBitmap(context: Context, sourceBitmap: Bitmap, radius: Float): Bitmap {
        val renderScript = RenderScript.create(context)
        val sourceAllocation = Allocation.createFromBitmap(renderScript, sourceBitmap)
        val blurredAllocation = Allocation.createTyped(renderScript, sourceAllocation.type)
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        // setRadius accepts only values in (0, 25], so a radius of 40 becomes 25 and 0 becomes
        // 0.1.
        val validRadius = if (radius > 25f) 25f else if (radius < 0.1f) 0.1f else radius
        blurScript.setRadius(validRadius)
        blurScript.setInput(sourceAllocation)
        blurScript.forEach(blurredAllocation)
        val blurredBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, sourceBitmap.config)
        blurredAllocation.copyTo(blurredBitmap)

        // 释放资源
        sourceAllocation.destroy()
        blurredAllocation.destroy()
        blurScript.destroy()
        renderScript.destroy()
        return blurredBitmap
    }
}
