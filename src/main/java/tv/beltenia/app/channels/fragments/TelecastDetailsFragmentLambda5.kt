/*
 * Handles a callback whose meaning depends on kind, and both branches return Unit. For kind 0 the
 * argument is a recommended telecast, and the details fragment routes it by sign-in and purchase
 * state. For any other kind the target is a seasons tab adapter that copies the tab layout's
 * selection into its index and notifies its listener.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.serials.adapters.SerialSeasonsTabLayoutAdapter

// Shared callback; kind selects the type of the target
class TelecastDetailsFragmentLambda5(private val kind:Int,private val target:Any):Function1<Any?,Any?> {
    override fun invoke(p: Any?): Any? {
        return when(kind){
            0->{
                val fragment = target as TelecastDetailsFragment
                // Any argument other than DetailsRecommendations throws ClassCastException here.
                val recommendations = p as DetailsRecommendations
                if (fragment.authManager.isAuthorized()) {
                    // A signed-in user goes to presale for an unpurchased telecast, and to that
                    // telecast's details screen otherwise.
                    if (!recommendations.purchased) {
                        fragment.getMainActivity()
                            ?.replaceFragment(PresaleFragment.create(accessSourceType = 1, channelId = recommendations.channelId))
                    } else {
                        fragment.getMainActivity()?.replaceFragment(
                            TelecastDetailsFragment.create(
                                recommendations.channelId,
                                recommendations.channelName,
                                recommendations.id
                            )
                        )
                    }
                } else {
                    // This login destination names the telecast details with goToChannelPlayer set
                    // to false, not the channel player.
                    fragment.getMainActivity()?.replaceFragment(
                        LoginFragment.create(
                            destination = AuthDestination.TelecastDetails(
                                recommendations.channelId,
                                recommendations.channelName,
                                recommendations.id,
                                goToChannelPlayer = false
                            )
                        ),
                        false
                    )
                }
                Unit
            }
            else->{
                val adapter = target as SerialSeasonsTabLayoutAdapter
                // The listener fires only on a real change. For example, stored 1 and selected 2
                // sets the index to 2 and invokes the listener with 2, while a repeated 1 does
                // nothing.
                if (adapter.tabLayout.selectedTabPosition != adapter.selectedItemIndex) {
                    adapter.selectedItemIndex = adapter.tabLayout.selectedTabPosition
                    // The index is stored before the listener runs, so a listener that reads the
                    // adapter sees the new value.
                    adapter.onTabSelectedListener?.invoke(adapter.selectedItemIndex)
                }
                Unit
            }
        }
    }

}
