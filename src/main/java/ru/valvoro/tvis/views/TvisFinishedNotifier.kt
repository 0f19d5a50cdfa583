/*
 * Callable that, given a listener, reports onTvisFinished for the stored ad view.
 */
package ru.valvoro.tvis.views

import ru.valvoro.tvis.interfaces.AdView

class TvisFinishedNotifier(private val view: AdView) : Function1<AdViewListener, Unit> {
    override fun invoke(receiver: AdViewListener) = receiver.onTvisFinished(view)
}
