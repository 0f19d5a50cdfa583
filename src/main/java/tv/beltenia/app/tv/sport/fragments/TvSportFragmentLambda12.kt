/*
 * When run, selects row 0 without animation, unless the fragment's view is already gone.
 */
package tv.beltenia.app.tv.sport.fragments

class TvSportFragmentLambda12(
    private val fragment: TvSportFragment,
) : java.lang.Runnable {
    override fun run() {
        if (fragment.view == null) return
        fragment.setSelectedPosition(0, false)
    }
}
