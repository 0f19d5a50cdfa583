/*
 * A MoreItem that also carries a category's id and name.
 */
package tv.beltenia.app.tv.channels.models

import tv.beltenia.app.tv.base.itempresenters.MoreItem

class ChannelsMoreItem(itemType: Int, itemCount: Int, val categoryId: String, val categoryName: String) : MoreItem(itemType, itemCount)
