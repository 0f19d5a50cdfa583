/*
 * Click handler that opens the prolong subscription screen for the same item, passing its type and
 * id as fragment arguments.
 */
package tv.beltenia.app.payment.fragments

import android.view.View
import androidx.core.os.bundleOf
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment

class SubscriptionDetailsFragmentLambda8(private val fragment: SubscriptionDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getMainActivity()?.let {
            // These lowercase keys item_type and item_id differ from the *_EXTRA keys this
            // fragment reads its own arguments from.
            val args = bundleOf(
                "item_type" to fragment.itemType,
                "item_id" to fragment.itemId,
            )
            val prolongFragment = ProlongSubscriptionFragment()
            prolongFragment.arguments = args
            it.replaceFragment(prolongFragment)
        }
    }
}
