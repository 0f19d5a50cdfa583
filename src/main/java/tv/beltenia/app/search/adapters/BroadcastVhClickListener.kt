/*
 * Sends a click to the callback with a value chosen by kind: kind 0 sends the broadcast item's
 * deeplink, and any other kind sends the telecast object.
 */
package tv.beltenia.app.search.adapters

import android.view.View
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.channels.adapters.TelecastsAdapter

class BroadcastVhClickListener(
	private val callback: ((Any?) -> Unit)?,
	private val model: PresentationModel,
	private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val pm = model as CategoryAdapter.BroadcastPM
				callback?.invoke(pm.item.deeplink)
			}

			else -> {
				// For any kind other than 0, model must be a TelecastsAdapter.TelecastPM, or this
				// cast throws.
				val pm = model as TelecastsAdapter.TelecastPM
				callback?.invoke(pm.telecast)
			}
		}
	}
}
