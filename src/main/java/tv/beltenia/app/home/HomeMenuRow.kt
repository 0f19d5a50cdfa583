/*
 * A content row of home menu items whose equality and hash use only each wrapper's item, so click
 * listeners are ignored.
 */
package tv.beltenia.app.home

class HomeMenuRow(
    val items: ArrayList<HomeMenuCategoriesAdapter.HomeMenuItemWithClickListener>,
) : ContentRow() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeMenuRow) return false

        if (items.size != other.items.size) return false

        // Items are compared by position, so the same items in a different order are not equal.
        for (i in items.indices) {
            if (items[i].item != other.items[i].item) return false
        }

        return true
    }

    override fun hashCode(): Int {
        return items.map { it.item }.hashCode()
    }

    override fun toString(): String {
        return "HomeMenuRow(items=$items)"
    }
}
