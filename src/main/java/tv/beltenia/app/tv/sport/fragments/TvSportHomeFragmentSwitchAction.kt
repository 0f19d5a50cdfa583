/*
 * Runs one of two bodies chosen by classId: 0 marks the score banner dismissed and removes its row
 * from the home adapter, and any other value returns a ChannelsPlayerFragment's viewModelFactory.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.tv.sport.models.TvSportScoreInfoBannerRow

// Holds two lambda bodies; classId selects which one runs
class TvSportHomeFragmentSwitchAction(private val classId: Int,
                                      private val fragment: Fragment) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // Throws ClassCastException if classId 0 arrives with a fragment of another type.
                fragment as TvSportHomeFragment
                fragment.preferences.setSportScoreBannerDismissed()
                // Remove the first score info banner row, if present
                fragment.sportHomeAdapter.apply {
                    // indexOfFirst returns -1 when no row matches, so the guard below leaves the
                    // adapter untouched.
                    val position = (0 until size()).indexOfFirst { get(it) is TvSportScoreInfoBannerRow }
                    if (position >= 0) {
                        removeItems(position, 1)
                    }
                }
                Unit
            }
            else -> {
                // Any classId other than 0 expects a ChannelsPlayerFragment, or the cast throws.
                fragment as ChannelsPlayerFragment
                fragment.viewModelFactory
            }
        }
    }
}
