package tv.beltenia.app.tv.sport.itempresenters

import android.view.View
import tv.beltenia.app.home.HomeFeedAdapter
import tv.beltenia.app.home.LibrariesRow
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem

// Shared click listener: id 0 passes the hero item to its listener,
// any other id reports a click on a library.
class HeroActionClickListener(
    val target: Any,
    val classId: Int,
    val argument: Any,
) : View.OnClickListener {

    /**
     * classId picks the meaning of target and argument; a mismatched pair fails with a
     * ClassCastException on click.
     */
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (TvSportBroadcastHeroItem) -> Unit).invoke(argument as TvSportBroadcastHeroItem)
            }
            else -> {
                val holder = target as HomeFeedAdapter.LibrariesViewHolder.LibrariesAdapter.LibraryViewHolder
                val library = argument as LibrariesRow.Library
                holder.onLibraryClickListener.invoke(library)
            }
        }
    }
}
