/*
 * Click listener whose classId decides how the stored model is read: 0 forwards a radio model's
 * item deeplink, any other value forwards a telecast model's telecast object.
 */
package tv.beltenia.app.search.adapters

import android.view.View
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.channels.adapters.TelecastsAdapter

class CategoryAdapterRadioVHLambda0(
    val function: ((Any?) -> Unit)?,
    val model: PresentationModel,
    val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                // The cast runs before the null check on function, so a mismatched classId throws
                // ClassCastException even without a callback.
                val pm = model as CategoryAdapter.RadioPM
                function?.let {
                    it(pm.item.deeplink)
                }
            }
            else -> {
                val pm = model as TelecastsAdapter.TelecastPM
                function?.let {
                    it(pm.telecast)
                }
            }
        }
    }
}
