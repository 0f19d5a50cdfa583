/*
 * Presents a TvSportHintItem as a card with fixed hidden-highlights text and a show-highlights
 * button. A button click passes the bound item to onClick, the outline follows the button's focus
 * on bind, and unbinding removes the listener so a recycled view keeps no reference to the old
 * item.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.ViewGroup

import tv.beltenia.app.R
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportHintItem

class TvSportHintItemPresenter(
    val context: Context,
    val onClick: (TvSportHintItem) -> Unit,
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            SportHintItemView(context)
        )
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        with(viewHolder.view as SportHintItemView) {
            buttonLayout.setOnClickListener(null)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        with(viewHolder.view as SportHintItemView) {
            val item = item as TvSportHintItem
            textView.setText(R.string.hidden_highlights_hint)
            buttonTextView.setText(R.string.show_highlights)
            // Syncing without animation lets a rebound card show the outline for its current focus
            // at once.
            buttonOutlineView.updateSportOutlineView(buttonLayout.isFocused, animate = false)
            buttonLayout.setOnClickListener {
                onClick(item)
            }
        }
    }
}
