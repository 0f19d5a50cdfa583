/*
 * Runs one of two one-argument functions chosen by classId. A value of 0 builds a text key for a
 * sport section mode, and any other value starts trailer playback.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.serials.models.Trailer
import tv.beltenia.app.sport.models.SportSectionMode

// Holds two unrelated lambdas; classId selects which one runs.
class TvSportAdapterLambda0(
    private val classId: Int,
    private val captured: Any
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (classId) {
            0 -> {
                // Each cast throws ClassCastException if captured or p1 does not match the branch
                // that classId chose.
                val self = captured as TvSportAdapter
                // The key joins the mode name with whether it is the adapter's selected mode, so a
                // selected mode named LIVE yields LIVE:true.
                val item = p1 as SportSectionMode
                "${item.name}:${item == self.selectedMode}"
            }
            else -> {
                val self = captured as SerialDetailsFragment
                val item = p1 as Trailer
                self.presenter.playTrailer(item)
                // Returns Unit so this branch still satisfies the Any return type.
                Unit
            }
        }
    }
}
