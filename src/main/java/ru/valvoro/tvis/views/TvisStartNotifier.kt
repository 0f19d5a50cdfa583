/*
 * Callable that, given a listener, reports onTvisStart for the stored ad view.
 */
package ru.valvoro.tvis.views

import ru.valvoro.tvis.interfaces.AdView

class TvisStartNotifier(private val view: AdView) : Function1<AdViewListener, Unit> {
    override fun invoke(receiver: AdViewListener) = receiver.onTvisStart(view)
}
