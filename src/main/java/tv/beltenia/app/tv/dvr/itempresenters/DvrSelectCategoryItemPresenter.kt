package tv.beltenia.app.tv.dvr.itempresenters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

/**
 * The focusable "genre" button cell that opens the subcategory choice.
 */
class DvrSelectCategoryItemPresenter(private val context: Context) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = DvrSelectCategoryItemView(context).apply {
            isFocusable = true
            addView(
                TextView(context).apply {
                    gravity = Gravity.CENTER
                    setText(R.string.dvr_genre)
                },
                FrameLayout.LayoutParams(
                    context.dimen(R.dimen.lb_dvr_telecast_card_width),
                    context.dimen(R.dimen.lb_dvr_genre_button_card_height)
                )
            )
        }
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
    }
}
