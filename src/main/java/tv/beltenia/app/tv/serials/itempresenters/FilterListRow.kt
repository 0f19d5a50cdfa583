package tv.beltenia.app.tv.serials.itempresenters

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * The feed row that holds the FilterItem card.
 */
class FilterListRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
