/*
 * A Leanback list-row presenter for the player screen, with the extra-small zoom as its focus
 * highlight. Its header presenter recolours each row title when the header view is created. The
 * three overrides turn off z-ordering, the default shadow and the default list select effect.
 */
package tv.beltenia.app.tv.player.viewholders

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat

open class PlayerListRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL) {

    init {
        headerPresenter = object : RowHeaderPresenter() {
            override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
                // The colour is set where the header view is created, not on bind, so it runs once
                // per header view.
                return super.onCreateViewHolder(parent).also {
                    val titleView = it.view.findViewById<TextView>(R.id.row_header)
                    titleView.setTextColor(it.view.getColorCompat(R.color.primary_inverse_text))
                }
            }
        }
    }

    override fun isUsingZOrder(context: Context?): Boolean = false

    override fun isUsingDefaultShadow(): Boolean = false

    override fun isUsingDefaultListSelectEffect(): Boolean = false
}
