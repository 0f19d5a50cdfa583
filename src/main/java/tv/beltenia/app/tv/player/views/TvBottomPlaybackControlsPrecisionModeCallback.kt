/*
 * Forwards a precision mode flag to the controls view. The receiver cast throws if the receiver is
 * another type.
 */
package tv.beltenia.app.tv.player.views

private class TvBottomPlaybackControlsPrecisionModeCallback(
	private val receiver: Any?,
) : (Boolean) -> Unit {
	override fun invoke(enabled: Boolean) {
		(receiver as TvBottomPlaybackControlsView).setPrecisionMode(enabled)
	}
}
