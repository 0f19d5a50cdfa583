/*
 * Turns an invoked serial into a recommendation load on the overlay's presenter, passing only the
 * serial's id.
 */
package tv.beltenia.app.serials.views

import tv.beltenia.app.serials.models.Serial

internal class RecommendationRequestListener(
    private val thisRef: SerialPlayerOverlayView
) : Function1<Serial, Unit> {
    override fun invoke(serial: Serial) {
        thisRef.presenter.loadRecommendation(serial.id)
    }
}
