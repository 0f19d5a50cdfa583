/*
 * Configures a row presenter without shadows or child rounded corners and forwards item binding to
 * the given LibraryFeedRowPresenter, so its rows get the same long-press behavior.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter

class LibraryFeedOutlineRowPresenter(private val rowPresenter: LibraryFeedRowPresenter) :
    BaseRowPresenter(4) {

    init {
        shadowEnabled = false
        enableChildRoundedCorners(false)
    }

    override fun onItemBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
        rowPresenter.onItemBind(viewHolder)
    }
}
