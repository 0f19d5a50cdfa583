/*
 * Builds a SliderTextStyle for drawing slider text from the layout description's text style. Each
 * expression-backed field is resolved through the given resolver, and sizes are converted to
 * pixels using the display metrics.
 */
package com.yandex.div.core.view2.divs

import android.graphics.Typeface
import android.util.DisplayMetrics

import com.yandex.div.core.widget.slider.SliderTextStyle
import com.yandex.div.font.DivTypefaceProvider
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivDimension
import com.yandex.div2.DivPoint
import com.yandex.div2.DivSlider

internal fun DivSlider.TextStyle.toSliderTextStyle(
    metrics: DisplayMetrics,
    typefaceProvider: DivTypefaceProvider,
    resolver: ExpressionResolver
): SliderTextStyle {
    // The font size is resolved and narrowed to Int before conversion, so its unit is applied to a
    // whole number.
    val fontSizePx = fontSizeToPx(
        fontSize.evaluate(resolver).toInt(),
        fontSizeUnit.evaluate(resolver),
        metrics
    )
    val typeface: Typeface = getTypeface(fontWeight.evaluate(resolver), typefaceProvider)

    val offset: DivPoint? = offset
    val offsetX: DivDimension? = offset?.x
    val offsetY: DivDimension? = offset?.y
    // A missing offset, or a missing x or y inside it, falls back to 0f, so the text is not
    // shifted along that axis.
    val offsetXPx = offsetX?.toPx(metrics, resolver) ?: 0f
    val offsetYPx = offsetY?.toPx(metrics, resolver) ?: 0f

    val textColor = textColor.evaluate(resolver).toInt()

    return SliderTextStyle(
        fontSizePx,
        typeface,
        offsetXPx,
        offsetYPx,
        textColor
    )
}
