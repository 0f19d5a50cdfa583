/*
 * Normalizes string lists: a null list gives an empty ArrayList, and null elements are dropped.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

internal object RestrictionDataMapper {

    fun normalizeStringList(list: List<String?>?): ArrayList<String> {
        val normalizedList = arrayListOf<String>()
        list?.let {
            it.filterNotNullTo(normalizedList)
        }

        return normalizedList
    }
}
