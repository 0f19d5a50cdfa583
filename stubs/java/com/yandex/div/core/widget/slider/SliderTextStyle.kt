// Stand-in for DivKit (com.yandex.div), which the registry does not serve; only what DivSliderBinder.kt uses.
package com.yandex.div.core.widget.slider

import android.graphics.Typeface

data class SliderTextStyle(
    val fontSize: Float,
    val fontWeight: Typeface,
    val offsetX: Float,
    val offsetY: Float,
    val textColor: Int,
)
