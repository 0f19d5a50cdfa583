package ru.valvoro.tvis

import ru.valvoro.tvis.views.TvisContainerView

// Supplies the SDK's container view on demand.
class TvisContainerProvider(private val sdk: TvisSDK) : () -> TvisContainerView {
    /**
     * Read on each call, so a later container replacement is picked up.
     */
    override fun invoke(): TvisContainerView = sdk.container
}
