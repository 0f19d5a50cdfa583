/*
 * Row headers in the broadcast details list get their text color from the theme and a slightly
 * larger start inset. Everything else comes from the standard RowHeaderPresenter view holder.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import com.google.android.material.color.MaterialColors
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat

class TvBroadcastDetailsFragmentOnCreateRowPresenterSelectorClosure1x3x2 : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val vh = super.onCreateViewHolder(parent)
        val view = vh.view
        // The header layout must contain R.id.row_header, because this non-null TextView local
        // fails on a null lookup.
        val rowHeader: TextView = view.findViewById(R.id.row_header)

        val defaultTextColor = view.getColorCompat(R.color.tv_primary_text)
        // The theme attribute takes priority, and the color resource applies only when the theme
        // leaves that attribute undefined.
        rowHeader.setTextColor(MaterialColors.getColor(view.context, R.attr.tv_primary_text_color, defaultTextColor))
        // Five dp are added to the inherited start padding rather than replacing it, and relative
        // padding moves the inset to the right in RTL layouts.
        view.setPaddingRelative(
            view.paddingStart + view.context.dip(5),
            view.paddingTop, view.paddingEnd, view.paddingBottom
        )

        return vh
    }

}
