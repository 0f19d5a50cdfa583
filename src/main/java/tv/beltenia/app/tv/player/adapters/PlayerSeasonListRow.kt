package tv.beltenia.app.tv.player.adapters

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Distinct row type so the season row can be told apart from the episode row.
 */
internal class PlayerSeasonListRow(headerItem: HeaderItem, adapter: ObjectAdapter) : ListRow(headerItem, adapter)
