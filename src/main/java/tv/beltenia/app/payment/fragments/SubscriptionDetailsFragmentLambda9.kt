/*
 * Click handler that opens an expanded description screen with a fixed duration hint title and
 * duration text from resources, so its content does not depend on the loaded details; nothing
 * happens without a MainActivity.
 */
package tv.beltenia.app.payment.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.subscription.details.expandeddescription.ExpandedDescriptionFragment

class SubscriptionDetailsFragmentLambda9(private val fragment: SubscriptionDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getMainActivity()?.let {
            val title = fragment.getString(R.string.subscription_duration_hint)
            val body = fragment.getString(R.string.subscription_duration)
            it.replaceFragment(ExpandedDescriptionFragment.create(title, body))
        }
    }
}
