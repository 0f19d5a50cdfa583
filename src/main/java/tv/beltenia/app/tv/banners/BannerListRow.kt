/*
 * Leanback row with no header that shows the given banners through a BannerCyclicAdapter filled at
 * construction.
 */
package tv.beltenia.app.tv.banners

import android.content.Context
import androidx.leanback.widget.ListRow
import tv.beltenia.app.banners.Banner

class BannerListRow(context: Context, banners: List<Banner>) :
    ListRow(
        null,
        createAdapter(context, banners)
    ) {

    companion object {

        /**
         * Lives in the companion because the adapter must exist before the ListRow constructor
         * runs, when no instance members are usable.
         */
        private fun createAdapter(
            context: Context,
            banners: List<Banner>,
        ): BannerCyclicAdapter {
            val adapter = BannerCyclicAdapter(context)
            adapter.updateItems(banners)
            return adapter
        }
    }
}
