/*
 * Forwards the overlay's size-change and expansion callbacks to handler closures, launching each
 * in the SDK's coroutine scope on the main dispatcher.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.valvoro.tvis.settings.VastViewOverlayTrackingListener

class TvisSDKNonLinearVastViewProcessingListenerClosure(
    private val sdk: TvisSDK,
) : VastViewOverlayTrackingListener {
    /**
     * The position and size are captured when the closure is built, so the handler on the main
     * thread gets this callback's values.
     */
    override fun onSizeChanged(x: Double, y: Double, width: Double, height: Double) {
        sdk.launch(
            Dispatchers.Main,
            block = TvisSDKNonLinearVastViewProcessingListenerOnSizeChangedClosure1x1(sdk, x, y, width, height),
        )
    }

    override fun onExpanded() {
        sdk.launch(Dispatchers.Main, block = TvisSDKNonLinearVastViewProcessingListenerOnExpandedClosure1x1(sdk))
    }
}
