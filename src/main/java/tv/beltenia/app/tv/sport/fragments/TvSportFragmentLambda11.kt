/*
 * Finishes a broadcast date reset, but only while the fragment still has a view and still has the
 * captured date selected; otherwise it does nothing.
 */
package tv.beltenia.app.tv.sport.fragments

class TvSportFragmentLambda11(
    private val fragment: TvSportFragment,
    private val date: String,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        if (fragment.view == null || fragment.selectedDate != date) return
        fragment.isBroadcastDateResetInProgress = false
        fragment.pendingDateFocusDate = null
        fragment.updateDateState()
        fragment.restoreContentFocusIfNeeded()
    }
}
