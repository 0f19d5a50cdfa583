// Stand-in for DivKit (com.yandex.div), which the registry does not serve; only what DivSliderBinder.kt uses.
package com.yandex.div2

import com.yandex.div.json.expressions.Expression

enum class DivSizeUnit { DP, SP, PX }

enum class DivFontWeight { LIGHT, MEDIUM, REGULAR, BOLD }

class DivDimension(
    val unit: Expression<DivSizeUnit>,
    val value: Expression<Double>,
)

class DivPoint(
    val x: DivDimension,
    val y: DivDimension,
)

class DivSlider {
    class TextStyle(
        val fontSize: Expression<Long>,
        val fontSizeUnit: Expression<DivSizeUnit>,
        val fontWeight: Expression<DivFontWeight>,
        val offset: DivPoint?,
        val textColor: Expression<Int>,
    )
}
