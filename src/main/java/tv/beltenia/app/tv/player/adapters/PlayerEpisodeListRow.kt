/*
 * Subclasses Leanback ListRow without added behavior, passing header and adapter straight through.
 */
package tv.beltenia.app.tv.player.adapters

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

class PlayerEpisodeListRow(
    headerItem: HeaderItem,
    adapter: ObjectAdapter
) : ListRow(headerItem, adapter)
