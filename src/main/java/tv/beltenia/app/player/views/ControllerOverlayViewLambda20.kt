/*
 * Runs when the popup is dismissed: it drops the overlay's activePopup reference, then calls
 * hideDeferred.
 */
package tv.beltenia.app.player.views

class ControllerOverlayViewLambda20(
    public val overlay: ControllerOverlayView
) : () -> Any {
    override fun invoke(): Any {
        val controllerOverlayView = overlay
        controllerOverlayView.activePopup = null
        controllerOverlayView.hideDeferred()
        return Unit
    }
}
