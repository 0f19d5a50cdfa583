/*
 * Binds one day in the date row: the day title and week day, with text colors and background
 * chosen by whether the item is the selected date. isSelectedDate is stored on the view first, and
 * the background choice reads it back from the view.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportDateItem

class TvSportDateItemPresenter(private val context: Context) : SimplePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(SportDateItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SportDateItemView
        val dateItem = item as TvSportDateItem
        view.isSelectedDate = dateItem.isSelected
        val dateView = view.dayTextView
        val weekDayView = view.weekDayTextView
        dateView.text = dateItem.title
        weekDayView.text = dateItem.weekDay
        // The week day is made visible on every bind, whatever the recycled view showed before.
        weekDayView.visible()
        val isSelectedDate = dateItem.isSelected
        // A selected date uses one color for both lines; otherwise the day uses the primary color
        // and the week day the secondary color.
        dateView.setTextColor(
            when (isSelectedDate) {
                true -> view.selectedTextColor
                false -> view.primaryTextColor
            },
        )
        weekDayView.setTextColor(
            when (isSelectedDate) {
                true -> view.selectedTextColor
                false -> view.secondaryTextColor
            },
        )
        // The selected date gets the selected card background; every other date shares the action
        // popup background.
        view.rootLayout.background =
            when (view.isSelectedDate) {
                true -> view.getDrawableCompat(R.drawable.tv_sport_card_selected_background)
                false -> view.getDrawableCompat(R.drawable.tv_background_actions_popup)
            }
        // The foreground is cleared so no overlay from an earlier bind remains.
        view.rootLayout.foreground = null
    }
}
