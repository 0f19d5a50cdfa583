/*
 * Presenter for still-image banners: it creates a BannerItemView and loads the banner's large
 * image into it with Coil on bind. On unbind it disposes that request so a recycled card gets no
 * stale image.
 */
package tv.beltenia.app.tv.banners

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

class BannerItemPresenter(private val context: Context) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(BannerItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Casts rely on BannerPresenterSelector sending only non-video Banner items here.
        val v = viewHolder.view as BannerItemView
        val banner = item as Banner
        v.imageView.load(banner.image.large)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val v = viewHolder.view as BannerItemView
        CoilUtils.dispose(v.imageView)
    }
}
