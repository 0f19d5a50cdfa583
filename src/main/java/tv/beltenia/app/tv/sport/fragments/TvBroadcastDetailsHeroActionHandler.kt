/*
 * Carries out the hero item's action button, which is sign-in, purchase or watch. Each branch
 * replaces the current screen, through the fragment's activity, with a login, presale or player
 * screen for the fragment's broadcastId. If the fragment has no activity, no screen is shown.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.payment.fragments.PresaleFragment
import tv.beltenia.app.tv.player.fragments.BroadcastPlayerFragment
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem

class TvBroadcastDetailsHeroActionHandler(
    private val fragment: TvBroadcastDetailsFragment,
) : (TvSportBroadcastHeroItem) -> Unit {
    override fun invoke(item: TvSportBroadcastHeroItem) {
        // A hero item with no action does nothing.
        val actionData = item.action ?: return
        // The branch depends on the enum's declaration order, and any ordinal above 2 throws
        // NoWhenBranchMatchedException.
        when (actionData.action.ordinal) {
            // Sign in, then open the player if the broadcast has already started
            0 -> {
                // The current epoch seconds minus TimeSynchronizer.diff is compared with the
                // details' startTime. For example, now 1000 with diff 10 and startTime 980 gives
                // 990 >= 980, so login leads on to the player. Null details or a start still ahead
                // leave the destination null.
                val destination =
                    fragment.details
                        ?.takeIf {
                            ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
                                    ) >= it.startTime
                        }
                        ?.let { TvAuthDestination.BroadcastPlayer(fragment.broadcastId) }
                fragment.activity?.replaceFragment(TvLoginFragment.create(destination))
            }

            // Purchase
            1 -> {
                fragment.activity?.replaceFragment(
                    PresaleFragment.create(2, fragment.broadcastId)
                )
            }

            // Watch
            2 -> {
                fragment.activity?.replaceFragment(
                    BroadcastPlayerFragment.create(fragment.broadcastId)
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
