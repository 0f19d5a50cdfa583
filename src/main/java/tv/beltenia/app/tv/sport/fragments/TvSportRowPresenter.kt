/*
 * After the base row bind, removes the row grid's item animator, so item changes appear without
 * animation. The cast throws for holders of other types.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter

class TvSportRowPresenter(
    layoutResourceId: Int
) : BaseRowPresenter(layoutResourceId) {
    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        (holder as ListRowPresenter.ViewHolder).gridView.itemAnimator = null
    }
}
