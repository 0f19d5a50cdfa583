package tv.beltenia.app.tv.dvr.adapters

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.PresenterSelector
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.itempresenters.MoreItemPresenter
import tv.beltenia.app.tv.dvr.itempresenters.DvrTelecastItemPresenter
import tv.beltenia.app.tv.dvr.models.DvrMoreItem

/**
 * The recordings feed: the info banner (until dismissed) and one row of telecasts per category.
 */
class DvrFeedAdapter(
    presenterSelector: PresenterSelector,
    private val context: Context,
    private val onBannerDismiss: () -> Unit
) : ArrayObjectAdapter(presenterSelector) {

    private val itemPresenterSelector = ClassPresenterSelector().apply {
        addClassPresenter(DvrTelecast::class.java, DvrTelecastItemPresenter(context))
        addClassPresenter(DvrMoreItem::class.java, MoreItemPresenter(context, false))
    }

    fun onBannerDismiss() {
        onBannerDismiss.invoke()
    }

    fun setData(data: List<DvrCategory>, isBannerDismissed: Boolean) {
        val rows = ArrayList<Any>()
        if (!isBannerDismissed) {
            rows.add(DvrInfoBannerRow())
        }
        data.forEachIndexed { index, category ->
            val telecasts = category.items.orEmpty()
            if (telecasts.isEmpty()) return@forEachIndexed
            val rowAdapter = ArrayObjectAdapter(itemPresenterSelector)
            rowAdapter.addAll(0, telecasts)
            // The "more" tile is added only for categories with at least 10 telecasts, as on the
            // phone feed.
            if (telecasts.size >= 10) {
                rowAdapter.add(
                    DvrMoreItem(
                        context.dimen(R.dimen.lb_dvr_telecast_card_width),
                        context.dimen(R.dimen.lb_dvr_telecast_card_height),
                        category
                    )
                )
            }
            rows.add(ListRow(HeaderItem(index.toLong(), category.name), rowAdapter))
        }
        clear()
        addAll(0, rows)
    }
}
