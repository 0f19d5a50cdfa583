/*
 * Click handler that opens an expanded description screen titled with the description hint and
 * showing the subscription's full description.
 */
package tv.beltenia.app.payment.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.payment.subscription.details.expandeddescription.ExpandedDescriptionFragment

class SubscriptionDetailsFragmentLambda7(
    private val fragment: SubscriptionDetailsFragment,
    private val details: SubscriptionDetails,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing when the fragment is not attached to a MainActivity.
        fragment.getMainActivity()?.let {
            val title = fragment.getString(R.string.subscription_description_hint)
            val body = details.description
            it.replaceFragment(ExpandedDescriptionFragment.create(title, body))
        }
    }
}
