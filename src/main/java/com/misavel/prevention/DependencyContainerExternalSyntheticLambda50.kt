/*
 * Either builds a ConsoleLogger at the captured LogLevel2, or makes a highlights overlay view run
 * loadInternal(true) and returns Unit.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.views.HighlightsPlayerOverlayView

class DependencyContainerExternalSyntheticLambda50(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> ConsoleLogger(field as LogLevel2)
        else -> {
            (field as HighlightsPlayerOverlayView).loadInternal(true)
            Unit
        }
    }
}
