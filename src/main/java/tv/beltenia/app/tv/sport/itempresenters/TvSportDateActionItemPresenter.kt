/*
 * Binds an action button in the date row, with the Spacer action acting as a placeholder. A Spacer
 * is not focusable, its button is invisible but still takes space, and its outline never shows
 * focus. Every item gets the popup background, a centered 15sp title and the theme's primary text
 * color.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.leanback.widget.Presenter

import com.google.android.material.color.MaterialColors

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportDateAction
import tv.beltenia.app.tv.sport.models.TvSportDateActionItem

class TvSportDateActionItemPresenter(private val context: Context) : SimplePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(SportDateActionItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SportDateActionItemView
        val actionItem = item as TvSportDateActionItem
        val buttonLayout = view.buttonLayout
        val titleView = view.titleTextView
        // This is true only for the Spacer action.
        val isActionsMenu = actionItem.action == TvSportDateAction.Spacer
        view.isFocusable = isActionsMenu.not()
        // isInvisible keeps the layout's space, unlike gone, so the row's spacing stays the same.
        buttonLayout.isInvisible = isActionsMenu
        buttonLayout.background = view.getDrawableCompat(R.drawable.tv_background_actions_popup)
        updateSportOutlineView(
            outlineView = view.outlineView,
            cardHasFocus = isActionsMenu.not() && view.isFocused,
        )
        titleView.gravity = Gravity.CENTER
        // The size is given in scaled pixels, so it follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DATE_TEXT_SIZE)
        titleView.setTextColor(MaterialColors.getColor(titleView, R.attr.tv_primary_text_color))
        titleView.text = actionItem.title
    }

    private companion object {
        const val DATE_TEXT_SIZE = 15f
    }
}
