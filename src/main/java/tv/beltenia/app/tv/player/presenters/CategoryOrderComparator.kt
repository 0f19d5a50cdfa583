/*
 * Orders categories by ascending orderId, so sorting with it puts lower orderId values first.
 */
package tv.beltenia.app.tv.player.presenters

import tv.beltenia.app.channels.models.Category

internal class CategoryOrderComparator : Comparator<Category> {
	override fun compare(first: Category, second: Category): Int {
		return compareValues(first.orderId, second.orderId)
	}
}
