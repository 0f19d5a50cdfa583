/*
 * Wraps the fragment's loadSportcasts(true) call as a no-argument function.
 */
package tv.beltenia.app.tv.sport.fragments

internal class LoadSportcastsAction(private val fragment: TvSportHomeRowFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.loadSportcasts(true)
    }
}
