/*
 * Applies a new position and size to the SDK container. The four values arrive as percentages and
 * are divided by 100 into fractions; for example, a left of 25.0 becomes 0.25.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope

import ru.valvoro.tvis.views.TvisContainerView

class TvisSDKNonLinearVastViewProcessingListenerOnSizeChangedClosure1x1(
    private val sdk: TvisSDK,
    private val left: Double,
    private val top: Double,
    private val width: Double,
    private val height: Double
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = sdk.container
        container.position = TvisContainerView.Position(
            left.toFloat() / 100f,
            top.toFloat() / 100f,
            width.toFloat() / 100f,
            height.toFloat() / 100f
        )

        // Asks for a new layout pass and a redraw after the position change.
        container.requestLayout()
        container.invalidate()
    }
}
