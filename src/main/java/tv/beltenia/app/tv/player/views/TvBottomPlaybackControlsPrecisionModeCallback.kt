package tv.beltenia.app.tv.player.views

import kotlin.jvm.internal.FunctionReferenceImpl

private class TvBottomPlaybackControlsPrecisionModeCallback(
	arity: Int,
	receiver: Any?,
	owner: Class<*>,
	name: String,
	signature: String,
	flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Boolean) -> Unit {
	/**
	 * Forwards to setPrecisionMode on the view held as the receiver.
	 */
	override fun invoke(enabled: Boolean) {
		(receiver as TvBottomPlaybackControlsView).setPrecisionMode(enabled)
	}
}
