/*
 * Callable that tells a listener the holder view hit an ad error.
 */
package ru.valvoro.tvis.views

class AdErrorNotifier(private val holder: VASTHolderView) : Function1<AdViewListener, Unit> {
    override fun invoke(receiver: AdViewListener) = receiver.onAdError(holder)
}
