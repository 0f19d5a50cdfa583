/*
 * A Coil image transformation that center-crops the input by cropFraction, shrinks it by
 * downscaleFactor, box-blurs it, then scales it back to the input's size, capped at maxOutputSize.
 * When blendPalette is set, the blurred image is laid faintly over a vertical gradient built from
 * the input's palette. Intermediate bitmaps are recycled once they are no longer needed, and none
 * of them is the input. cacheKey encodes every parameter, so different settings produce separate
 * cache entries.
 */
package tv.beltenia.app.base.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.ranges.coerceIn

class BlurTransformation(
    private val downscaleFactor: Int,
    private val radius: Int,
    private val cropFraction: Float,
    private val blendPalette: Boolean,
    private val maxOutputSize: Int?
) : Transformation() {

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Example: a 1000x500 input with cropFraction 0.5 gives a 500x250 region at offsets
        // 250,125. The coerceIn keeps each side between 1 and the full input size, so a fraction
        // above 1 takes the whole image.
        val centerCroppedWidth = (input.width * cropFraction).toInt().coerceIn(1, input.width)
        val centerCroppedHeight = (input.height * cropFraction).toInt().coerceIn(1, input.height)
        val xOffset = (input.width - centerCroppedWidth) / 2
        val yOffset = (input.height - centerCroppedHeight) / 2

        val centerCropped = Bitmap.createBitmap(
            input,
            xOffset,
            yOffset,
            centerCroppedWidth,
            centerCroppedHeight
        )

        // Integer division: with downscaleFactor 4, a 500x250 crop becomes 125x62. Each side stays
        // at least 1 pixel.
        val scaledWidth = (centerCroppedWidth / downscaleFactor).coerceAtLeast(1)
        val scaledHeight = (centerCroppedHeight / downscaleFactor).coerceAtLeast(1)

        val scaledBitmap = centerCropped.scale(scaledWidth, scaledHeight, filter = true)
        val blurredPixels = IntArray(scaledWidth * scaledHeight)
        scaledBitmap.getPixels(blurredPixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight)

        // The blur reads from this untouched copy, so every average uses the original pixels and
        // not neighbours already overwritten in this pass.
        val src = blurredPixels.copyOf()

        // Box blur over the downscaled pixels, clamping samples at the edges
        for (y in 0 until scaledHeight) {
            for (x in 0 until scaledWidth) {
                var rSum = 0
                var gSum = 0
                var bSum = 0
                var aSum = 0
                var count = 0

                // Each pixel averages (2*radius+1)^2 samples, for example 25 when radius is 2.
                // Edge samples are clamped to the nearest border pixel, so count is always that
                // full number. A radius of 0 copies the pixel unchanged.
                for (ky in -radius..radius) {
                    for (kx in -radius..radius) {
                        val nx = (x + kx).coerceIn(0, scaledWidth - 1)
                        val ny = (y + ky).coerceIn(0, scaledHeight - 1)
                        val pixel = src[ny * scaledWidth + nx]
                        // The ARGB int is split into 8-bit channels. ushr keeps the sign bit from
                        // spreading into the alpha value.
                        aSum += (pixel ushr 24) and 0xFF
                        rSum += (pixel shr 16) and 0xFF
                        gSum += (pixel shr 8) and 0xFF
                        bSum += pixel and 0xFF
                        count++
                    }
                }

                // Integer division truncates: an alpha sum of 1249 over 25 samples gives 49.
                val avgA = aSum / count
                val avgR = rSum / count
                val avgG = gSum / count
                val avgB = bSum / count

                blurredPixels[y * scaledWidth + x] = (avgA shl 24) or
                        (avgR shl 16) or
                        (avgG shl 8) or
                        avgB
            }
        }

        val blurredBitmap = createBitmap(scaledWidth, scaledHeight)
        blurredBitmap.setPixels(blurredPixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight)

        // Example: maxOutputSize 500 with a 1000x500 input gives a scale of 0.5 and a 500x250
        // output. A null or larger limit keeps scale 1, so the output is never larger than the
        // input.
        val finalScale = maxOutputSize?.let {
            minOf(1f, it.toFloat() / maxOf(input.width, input.height))
        } ?: 1f

        val finalBitmap = blurredBitmap.scale(
            (input.width * finalScale).toInt().coerceAtLeast(1),
            (input.height * finalScale).toInt().coerceAtLeast(1),
            filter = true
        )

        // createBitmap and scale can hand back their source unchanged, so a bitmap is recycled
        // only when it is distinct from the input and from anything still in use.
        if (scaledBitmap != input) {
            scaledBitmap.recycle()
        }
        if (centerCropped != input && centerCropped != scaledBitmap) {
            centerCropped.recycle()
        }
        if (finalBitmap != blurredBitmap) {
            blurredBitmap.recycle()
        }

        if (!blendPalette) return finalBitmap

        // The palette is sampled from the whole, uncropped input, drawn into 64x64 over light gray
        // so that transparent areas read as gray.
        val satBitmap = createBitmap(64, 64)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        Canvas(satBitmap).apply {
            drawColor(Color.LTGRAY)
            drawBitmap(
                input,
                null,
                RectF(0f, 0f, 64f, 64f),
                paint
            )
        }
        val palette = Palette.Builder(satBitmap)
            .clearFilters()
            .maximumColorCount(8)
            .generate()
        satBitmap.recycle()

        // The top color is light-muted, falling back to the dominant color mixed 65% toward white.
        // The bottom color is vibrant, else muted, else dominant, darkened 20% toward black.
        val targetColor = ColorUtils.blendARGB(palette.getDominantColor(Color.LTGRAY), Color.WHITE, 0.65f)
        val topColor =
            palette.getColorForTarget(Target.LIGHT_MUTED, targetColor)
        val bottomColor = ColorUtils.blendARGB(
            palette.getColorForTarget(
                Target.VIBRANT,
                palette.getColorForTarget(Target.MUTED, palette.getDominantColor(Color.LTGRAY))
            ),
            Color.BLACK,
            0.2f
        )

        // The gradient fills the new bitmap, then the blurred image is drawn over it at alpha 40
        // of 255, so the gradient dominates.
        val twoFinalBitmap = createBitmap(finalBitmap.width, finalBitmap.height)
        Canvas(twoFinalBitmap).apply {
            paint.shader = LinearGradient(
                0f,
                0f,
                0f,
                twoFinalBitmap.height.toFloat(),
                topColor,
                bottomColor,
                Shader.TileMode.CLAMP
            )
            drawPaint(paint)
            paint.shader = null
            paint.alpha = 40
            drawBitmap(finalBitmap, 0f, 0f, paint)
        }
        finalBitmap.recycle()
        return twoFinalBitmap
    }

    /**
     * Computed once at construction. The max segment is appended only when maxOutputSize is
     * non-null.
     */
    override val cacheKey: String =
        "bitmap-blur-$downscaleFactor-$radius-$cropFraction-$blendPalette" +
                (maxOutputSize?.let { "-max-$it" } ?: "")
}
