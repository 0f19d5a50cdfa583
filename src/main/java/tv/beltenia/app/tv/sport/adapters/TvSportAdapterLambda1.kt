/*
 * Maps a highlight item to its highlight's id for use as a key; any other argument type throws
 * ClassCastException.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvSportAdapterLambda1 : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        val item = p1 as TvSportHighlightItem
        return item.highlight.id
    }
}
