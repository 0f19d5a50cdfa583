package tv.beltenia.app.tv.base.itempresenters

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

/** This view is used to display an empty space with a given size. **/
class SpaceItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val rootLayout: FrameLayout

    init {
        View.inflate(context, R.layout.tv_item_space, this)

        rootLayout = findViewById(R.id.rootLayout)

        // Not focusable, so directional navigation passes over the blank space.
        isFocusable = false
    }

}
