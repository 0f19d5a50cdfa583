/*
 * Builds a small vertical gradient bitmap from the colors of the input image, tinted toward one
 * accent color taken from it. Palette picks the accent, which is blended into the surface color.
 * The blend is then weakened step by step until the text color keeps at least 4.5 contrast against
 * it. Light themes get a three-stop gradient with a softer middle stop; dark themes get two evenly
 * spaced stops.
 */
package tv.beltenia.app.radio.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

import coil3.size.Size
import coil3.transform.Transformation

class RadioBackgroundTransformation(
    @ColorInt private val surfaceColor: Int,
    @ColorInt private val textColor: Int,
) : Transformation() {

    /**
     * Both colors are part of the key, so a theme change produces a new cached result instead of
     * reusing a gradient built for other colors.
     */
    override val cacheKey: String =
        "radio-linear-background-2-$surfaceColor-$textColor"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // The image is sampled down to about 4096 pixels of area. Clearing filters keeps
        // near-black and near-white swatches eligible.
        val palette = Palette.Builder(input)
            .resizeBitmapArea(4096)
            .clearFilters()
            .maximumColorCount(8)
            .generate()
        val dominant = palette.dominantSwatch?.rgb ?: surfaceColor
        // Luminance above 0.5 counts as a light theme, which changes the accent choice, the blend
        // strength and the gradient shape.
        val isLightTheme = ColorUtils.calculateLuminance(surfaceColor) > 0.5
        val muted = palette.getColorForTarget(Target.MUTED, dominant)
        // Fallback chain: vibrant, then muted, then dominant, then surfaceColor.
        var accentColor: Int = palette.getColorForTarget(Target.VIBRANT, muted)

        // Для светлой темы — берём самый заметный цвет с приоритетом по популяции * насыщенности
        if (isLightTheme) {
            // Swatches too dark or too light are dropped first. Score example: saturation 0.2 and
            // population 100 gives 70, while saturation 0.8 and population 60 gives 78, so the
            // more saturated swatch wins.
            palette.swatches
                .filter { swatch -> swatch.hsl[2].let { it in 0.12f..0.80f } }
                .maxByOrNull { swatch -> (swatch.hsl[1] + 0.5f) * swatch.population }
                ?.let { accentColor = it.rgb }
        }
        // Адаптивная доля акцентного цвета: для светлой темы ниже
        val baseAlpha = if (isLightTheme) 0.65f else 0.75f
        var alpha = baseAlpha
        var primaryColor = ColorUtils.blendARGB(surfaceColor, accentColor, alpha)

        // Ослабляем акцент, пока контраст с текстом ниже 4.5
        while (alpha > 0.01f && ColorUtils.calculateContrast(textColor, primaryColor) < 4.5) {
            alpha *= 0.8f
            primaryColor = ColorUtils.blendARGB(surfaceColor, accentColor, alpha)
        }

        val colors: IntArray
        val positions: FloatArray?

        if (!isLightTheme) {
            colors = intArrayOf(
                primaryColor,
                surfaceColor,
            )
            // With null positions, LinearGradient spreads the two colors evenly.
            positions = null
        } else {
            // В светлой теме добавляем промежуточный цвет
            val midColor = ColorUtils.blendARGB(surfaceColor, primaryColor, 0.7f)
            colors = intArrayOf(primaryColor, midColor, surfaceColor)
            positions = floatArrayOf(0f, 0.6f, 1f)
        }

        // The requested size is ignored. One pixel of width is enough, since the gradient changes
        // only along the 256-pixel height.
        val output = createBitmap(1, 256)
        val paint = Paint().apply {
            shader = LinearGradient(
                0f,
                0f,
                0f,
                output.height.toFloat(),
                colors,
                positions,
                Shader.TileMode.CLAMP,
            )
        }
        Canvas(output).drawPaint(paint)

        return output
    }
}
