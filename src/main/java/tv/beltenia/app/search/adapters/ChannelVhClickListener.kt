/*
 * Passes the clicked channel item's deeplink to the callback; a null callback ignores clicks.
 */
package tv.beltenia.app.search.adapters

import android.view.View

class ChannelVhClickListener(
	private val callback: ((String) -> Unit)?,
	private val pm: CategoryAdapter.ChannelPM
) : View.OnClickListener {
    override fun onClick(view: View) {
		callback?.invoke(pm.item.deeplink)
	}
}
