/*
 * Binds the previous and next arrows of the date row, showing a single angle quotation mark that
 * points in the item's direction.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportDateArrowItem
import tv.beltenia.app.tv.sport.models.TvSportDateDirection

class TvSportDateArrowItemPresenter(private val context: Context) : SimplePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(SportDateArrowItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SportDateArrowItemView
        val arrowItem = item as TvSportDateArrowItem
        // The foreground is cleared on every bind, so a recycled view shows no leftover overlay.
        view.rootLayout.foreground = null
        // The when covers both directions as an expression, so a new direction value must be
        // handled here before this compiles.
        view.titleTextView.text =
            when (arrowItem.direction) {
                TvSportDateDirection.Previous -> '‹'.toString()
                TvSportDateDirection.Next -> '›'.toString()
            }
    }
}
