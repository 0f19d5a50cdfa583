/*
 * Builds a placeholder cell for a Leanback list that shows no item data. The cell is a fixed-size
 * frame, sized from the sport state dimensions, with a 48dp indeterminate spinner tinted green
 * centred inside. Binding and unbinding do nothing, so one holder can serve any item.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.leanback.widget.Presenter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat

class TvSportLoadingItemPresenter(
    val context: Context
): Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.lb_sport_state_width),
                context.resources.getDimensionPixelSize(R.dimen.lb_sport_state_height)
            )
            // Kept unfocusable so D-pad navigation passes over this placeholder.
            isFocusable = false
        }

        val progressBar = ProgressBar(context).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(context.getColorCompat(R.color.green_official))
        }

        layout.addView(
            progressBar,
            FrameLayout.LayoutParams(
                context.dip(48), context.dip(48),
                Gravity.CENTER
            )
        )

        return ViewHolder(layout)
    }

    /**
     * Any item type is accepted, since nothing from it is shown.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) = Unit

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
