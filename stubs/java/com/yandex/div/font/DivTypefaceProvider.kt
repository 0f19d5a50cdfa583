// Stand-in for DivKit (com.yandex.div), which the registry does not serve; only what DivSliderBinder.kt uses.
package com.yandex.div.font

import android.graphics.Typeface

interface DivTypefaceProvider {
    fun getRegular(): Typeface?
    fun getMedium(): Typeface?
    fun getLight(): Typeface?
    fun getBold(): Typeface?
}
