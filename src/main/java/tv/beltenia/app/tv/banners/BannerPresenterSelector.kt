/*
 * Chooses a presenter per banner: video TV banners go to BannerVideoItemPresenter, all others to
 * BannerItemPresenter.
 */
package tv.beltenia.app.tv.banners

import android.content.Context
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import tv.beltenia.app.banners.Banner

class BannerPresenterSelector(private val context: Context) : PresenterSelector() {

    override fun getPresenter(item: Any?): Presenter {
        // Any non-Banner item throws IllegalArgumentException.
        require(item is Banner)
        return if (item.isVideoTv) BannerVideoItemPresenter(context)
        else BannerItemPresenter(context)
    }
}
