/*
 * Focusable card view that inflates the banner layout and keeps its image view for
 * BannerItemPresenter to load into.
 */
package tv.beltenia.app.tv.banners

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class BannerItemView(context: Context) :
    BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val imageView: ImageView

    init {
        View.inflate(context, R.layout.tv_item_banner, this)
        imageView = findViewById(R.id.imageView)
        // Lets the banner take D-pad focus in the row.
        isFocusable = true
    }
}
