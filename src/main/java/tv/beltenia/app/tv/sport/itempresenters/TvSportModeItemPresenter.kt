/*
 * Presents a sport mode choice as a SportModeItemView. The item's selected flag sets the view's
 * selected mode, the title's text color and the card background. The outline is then redrawn from
 * the view's focus state at the moment of binding.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportModeItem

class TvSportModeItemPresenter(
    val context: Context
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = ViewHolder(SportModeItemView(context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        with(viewHolder.view as SportModeItemView) {
            // Smart-casts the item and throws ClassCastException if the adapter passes any other
            // item type.
            item as TvSportModeItem
            isSelectedMode = item.isSelected

            titleTextView.setText(item.titleRes)
            titleTextView.setTextColor(if (item.isSelected) selectedTextColor else primaryTextColor)

            // Read before the background is swapped and passed on, so the outline matches the
            // view's focus state at bind time rather than assuming it is unfocused.
            val isFocused = isFocused

            contentLayout.background = if (isSelectedMode) {
                getDrawableCompat(R.drawable.tv_sport_card_selected_background)
            } else {
                getDrawableCompat(R.drawable.tv_background_actions_popup)
            }

            updateSportOutlineView(outlineView, isFocused)
        }
    }

}
