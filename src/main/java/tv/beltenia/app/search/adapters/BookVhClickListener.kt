/*
 * Passes the clicked book item's deeplink to the callback; a null callback ignores clicks.
 */
package tv.beltenia.app.search.adapters

import android.view.View

class BookVhClickListener(
	private val callback: ((String) -> Unit)?,
	private val pm: CategoryAdapter.BookPM
) : View.OnClickListener {
    override fun onClick(view: View) {
		callback?.invoke(pm.item.deeplink)
	}
}
