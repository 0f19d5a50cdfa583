/*
 * Click listener that passes the bound hint item's content type to the holder's show callback; the
 * cast fails if another item kind was bound.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import tv.beltenia.app.base.adapters.BaseItem

class BroadcastDetailsAdapterHiddenItemHintViewHolderLambda0(
    private val holder: BroadcastDetailsAdapter.HiddenItemHintViewHolder,
    private val item: BaseItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        val contentType = (item as BroadcastDetailsAdapter.HiddenItemHintItem).contentType
        holder.onShowClickListener.invoke(contentType)
    }
}
