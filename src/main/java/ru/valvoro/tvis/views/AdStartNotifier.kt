/*
 * Callable that, given a listener, reports onAdStart for the stored ad view.
 */
package ru.valvoro.tvis.views

import ru.valvoro.tvis.interfaces.AdView

class AdStartNotifier(private val view: AdView) : Function1<AdViewListener, Unit> {
    override fun invoke(receiver: AdViewListener) = receiver.onAdStart(view)
}
