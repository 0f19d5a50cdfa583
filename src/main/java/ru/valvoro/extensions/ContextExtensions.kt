package ru.valvoro.extensions

import android.content.Context

/**
 * Pixels to density-independent pixels on this context's display.
 */
fun px2Dp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
