/*
 * Click listener that hands the broadcast model's item deeplink to an optional callback; a null
 * callback ignores clicks.
 */
package tv.beltenia.app.search.adapters

import android.view.View

class CategoryAdapterBroadcastVHLambda0(
    val function: ((Any?) -> Unit)?,
    val pm: CategoryAdapter.BroadcastPM,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        function?.let {
            it(pm.item.deeplink)
        }
    }
}
