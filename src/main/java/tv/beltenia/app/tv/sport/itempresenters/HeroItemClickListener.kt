/*
 * Forwards any click to onSelect, always passing the single hero item given at construction.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.view.View

import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem

class HeroItemClickListener(
    private val onSelect: (TvSportBroadcastHeroItem) -> Unit,
    private val item: TvSportBroadcastHeroItem,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onSelect(item)
    }
}
