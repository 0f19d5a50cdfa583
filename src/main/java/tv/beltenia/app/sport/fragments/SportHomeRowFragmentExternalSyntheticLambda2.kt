/*
 * One click listener serves two screens. A classId of 0 treats the fragment as a
 * SportHomeRowFragment, any other value as a SubscriptionDetailsFragment, and both pass the click
 * to the activity's back handling.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import androidx.fragment.app.Fragment
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment

class SportHomeRowFragmentExternalSyntheticLambda2(
    private val classId: Int,
    private final val fragment: Fragment
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (classId) {
      0-> (fragment as SportHomeRowFragment).activity?.onBackPressedDispatcher?.onBackPressed()
      else-> (fragment as SubscriptionDetailsFragment).activity?.onBackPressedDispatcher?.onBackPressed()
    }
  }
}
