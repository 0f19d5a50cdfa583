/*
 * ArrayObjectAdapter with no additions; the given presenter renders every item.
 */
package tv.beltenia.app.tv.player.adapters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter

class PlayerEpisodeRowAdapter(presenter: Presenter): ArrayObjectAdapter(presenter){
}
