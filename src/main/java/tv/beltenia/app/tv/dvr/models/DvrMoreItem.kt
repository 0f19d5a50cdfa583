/*
 * MoreItem whose id and view type go to the parent, plus the DVR category it stands for.
 */
package tv.beltenia.app.tv.dvr.models

import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.tv.base.itempresenters.MoreItem

class DvrMoreItem(
    id: Int,
    viewType: Int,
    val category: DvrCategory
) : MoreItem(id, viewType)
