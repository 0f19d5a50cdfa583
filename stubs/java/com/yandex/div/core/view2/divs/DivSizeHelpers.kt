// Stand-in for DivKit (com.yandex.div), which the registry does not serve; only what DivSliderBinder.kt uses.
package com.yandex.div.core.view2.divs

import android.graphics.Typeface
import android.util.DisplayMetrics
import android.util.TypedValue
import com.yandex.div.font.DivTypefaceProvider
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivDimension
import com.yandex.div2.DivFontWeight
import com.yandex.div2.DivSizeUnit

internal fun fontSizeToPx(fontSize: Int, unit: DivSizeUnit, metrics: DisplayMetrics): Float =
    TypedValue.applyDimension(unit.toTypedValueUnit(), fontSize.toFloat(), metrics)

internal fun DivDimension.toPx(metrics: DisplayMetrics, resolver: ExpressionResolver): Float =
    TypedValue.applyDimension(unit.evaluate(resolver).toTypedValueUnit(), value.evaluate(resolver).toFloat(), metrics)

internal fun getTypeface(fontWeight: DivFontWeight, typefaceProvider: DivTypefaceProvider): Typeface =
    when (fontWeight) {
        DivFontWeight.LIGHT -> typefaceProvider.getLight()
        DivFontWeight.MEDIUM -> typefaceProvider.getMedium()
        DivFontWeight.REGULAR -> typefaceProvider.getRegular()
        DivFontWeight.BOLD -> typefaceProvider.getBold()
    } ?: Typeface.DEFAULT

private fun DivSizeUnit.toTypedValueUnit(): Int = when (this) {
    DivSizeUnit.DP -> TypedValue.COMPLEX_UNIT_DIP
    DivSizeUnit.SP -> TypedValue.COMPLEX_UNIT_SP
    DivSizeUnit.PX -> TypedValue.COMPLEX_UNIT_PX
}
