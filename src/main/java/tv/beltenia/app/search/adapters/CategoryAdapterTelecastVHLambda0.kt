/*
 * Click listener where adapterModel picks the payload: 0 sends a search telecast model's item
 * deeplink, any other value sends the telecast from a TelecastsAdapter model.
 */
package tv.beltenia.app.search.adapters

import android.view.View
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.channels.adapters.TelecastsAdapter

class CategoryAdapterTelecastVHLambda0(
    val function: ((Any?) -> Unit)?,
    val model: PresentationModel,
    val adapterModel: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (adapterModel) {
            0 -> {
                val pm = model as CategoryAdapter.TelecastPM
                function?.let {
                    it(pm.item.deeplink)
                }
            }
            else -> {
                // Casting happens before checking function, so a model type that disagrees with
                // adapterModel raises ClassCastException even when no callback is set.
                val pm = model as TelecastsAdapter.TelecastPM
                function?.let {
                    it(pm.telecast)
                }
            }
        }
    }
}
