/*
 * Function object that, when invoked, opens the highlight player for the highlight item captured
 * when it was created.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvSportFragmentLambda16(
    private val fragment: TvSportFragment,
    private val item: TvSportHighlightItem,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.openHighlightPlayer(item)
    }
}
