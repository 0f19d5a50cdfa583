/*
 * Reports row focus to the parent on every selection and, for banner items, forwards either the
 * banner count or the selected position to the banners helper.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.sport.models.SportHomeBanner

class TvSportHomeFragmentExternalSyntheticLambda6(
    private val fragment: TvSportHomeFragment
) : BaseOnItemViewSelectedListener<Any> {
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        fragment.notifyParentRowSelected(fragment.containerList.hasFocus())
        if (item is SportHomeBanner) {
            val selectedPosition = (rowViewHolder as ListRowPresenter.ViewHolder).gridView.selectedPosition
            val size = fragment.lastFeed?.banners?.size ?: 0
            // With 3 banners, selecting position 0 sends count 3 and returns; with a single banner
            // or a null feed (size 0), position 0 falls through and is sent as a position.
            if (selectedPosition == 0 && size > 1) {
                fragment.bannersHelper.setBannerCount(size, "sport_home")
                return
            }
            fragment.bannersHelper.setSelectedBannerPosition(selectedPosition, "sport_home")
        }
    }
}
