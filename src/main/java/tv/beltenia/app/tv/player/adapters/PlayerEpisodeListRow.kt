package tv.beltenia.app.tv.player.adapters

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Distinct row type so the player's episode row can be told apart from the season row.
 */
internal class PlayerEpisodeListRow(headerItem: HeaderItem, adapter: ObjectAdapter) : ListRow(headerItem, adapter)
