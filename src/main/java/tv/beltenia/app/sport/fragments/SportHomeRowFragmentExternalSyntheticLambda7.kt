/*
 * Handles an item click for two screens, chosen by classId. A value of 0 opens a sport channel
 * from the home row, and any other value opens the channels screen for a subscription collection.
 * The item is cast without a check, so its type must match the branch.
 */
package tv.beltenia.app.sport.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.fragments.SubscriptionChannelsFragment
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.sport.models.SportHomeChannel

class SportHomeRowFragmentExternalSyntheticLambda7(
    private val classId: Int,
    private final val fragment: Fragment
) : Function1<Any, Unit> {
  override fun invoke(item: Any) {
    when (classId) {
      0-> {
        val homeRowFragment = fragment as SportHomeRowFragment
        homeRowFragment.openSportChannel(item as SportHomeChannel, homeRowFragment.authManager)
      }
      else-> {
        val detailsFragment = fragment as SubscriptionDetailsFragment
        val collection = item as SubscriptionDetails.Collection
        // The as? cast gives null when there is no activity or it is not a MainActivity, and then
        // the click does nothing.
        val activity = detailsFragment.activity as? MainActivity
        if (activity != null) {
          val channelsFragment = SubscriptionChannelsFragment()
          channelsFragment.arguments = bundleOf(
            "CATEGORY_ID_EXTRA" to (collection.categoryId ?: ""),
            "CATEGORY_NAME_EXTRA" to collection.name
          )
          activity.replaceFragment(channelsFragment)
        }
      }
    }
  }
}
