/*
 * Handles a click in one of three ways picked by kind, and kind also fixes the types of first and
 * second. Kind 0 sends a search telecast's deeplink to a callback, and kind 1 sends a
 * TelecastsAdapter telecast object. Any other kind opens ExpandedAvailabilityFragment with the
 * subscription's platform availability.
 */
package tv.beltenia.app.search.adapters

import android.view.View
import androidx.core.os.bundleOf
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.adapters.TelecastsAdapter
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment

class TelecastVhClickListener(
	private val first: Any?,
	private val kind: Int,
	private val second: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
		// kind selects what the two captured values are and what a click does
		when (kind) {
			0 -> {
				val callback = first as ((Any?) -> Unit)?
				val pm = second as CategoryAdapter.TelecastPM
				callback?.invoke(pm.item.deeplink)
			}

			1 -> {
				val callback = first as ((Any?) -> Unit)?
				val pm = second as TelecastsAdapter.TelecastPM
				callback?.invoke(pm.telecast)
			}

			else -> {
				val fragment = first as SubscriptionDetailsFragment
				val details = second as SubscriptionDetails
				// If getMainActivity returns null, the click does nothing.
				fragment.getMainActivity()?.replaceFragment(
					ExpandedAvailabilityFragment().apply {
						// The availability list is passed under the "items" argument key.
						arguments = bundleOf("items" to details.platformAvailability)
					}
				)
			}
		}
	}
}
