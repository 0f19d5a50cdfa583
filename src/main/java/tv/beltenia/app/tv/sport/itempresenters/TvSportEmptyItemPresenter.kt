/*
 * Presents each TvSportEmptyItem as a SportEmptyItemView built from the constructor's context and
 * sets its text from the item's string resource on bind.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.ViewGroup

import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportEmptyItem

class TvSportEmptyItemPresenter(
    val context: Context,
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            SportEmptyItemView(context)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        with(viewHolder.view as SportEmptyItemView) {
            // The cast throws for any other item type; after it, item is smart-cast for textRes.
            item as TvSportEmptyItem
            textView.setText(item.textRes)
        }
    }
}
