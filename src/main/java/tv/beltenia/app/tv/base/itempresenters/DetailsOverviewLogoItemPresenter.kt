package tv.beltenia.app.tv.base.itempresenters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.Presenter
import tv.beltenia.app.base.extensions.dip

/**
 * The logo of a details row, shown at a fixed size given in dp; the image is the row's image
 * drawable, bound by [DetailsOverviewLogoPresenter].
 */
class DetailsOverviewLogoItemPresenter(private val widthDp: Int, private val heightDp: Int) : DetailsOverviewLogoPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(context.dip(widthDp), context.dip(heightDp))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ViewHolder(imageView)
    }
}
