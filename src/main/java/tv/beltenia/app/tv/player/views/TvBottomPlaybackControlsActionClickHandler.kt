/*
 * Dispatches a click to one of three targets chosen by classId. 0 passes the Action to the
 * controls' listener, 1 opens a subscription's deeplink in MainActivity, and any other value
 * passes a Suggestion to the view holder's listener with true. target and argument are untyped, so
 * each branch casts them, and a mismatched pair throws ClassCastException on click.
 */
package tv.beltenia.app.tv.player.views

import android.view.View
import androidx.leanback.widget.Action
import timber.log.Timber
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.search.adapters.SuggestionsAdapter
import tv.beltenia.app.search.models.Suggestion

private class TvBottomPlaybackControlsActionClickHandler(
	private val target: Any,
	private val classId: Int,
	private val argument: Any
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (classId) {
			0 -> {
				(target as TvBottomPlaybackControlsView).onActionClickListener?.invoke(argument as Action)
			}
			1 -> {
				val fragment = target as SubscriptionDetailsFragment
				val details = argument as SubscriptionDetails
				val mainActivity = fragment.getMainActivity()
				// Presale back stack entries are cleared only when the flow should end and an
				// activity is attached. Otherwise the deeplink starts from the fragment's context.
				if (fragment.finishPaymentFlowOnGoViewing && mainActivity != null) {
					val deeplink = details.deeplink
					mainActivity.clearPresaleSourceBackStack()
					// The pop is skipped once state is saved, since fragment transactions after
					// that point throw.
					if (!mainActivity.supportFragmentManager.isStateSaved) {
						// Drop the subscription details screen if it is the topmost visible one
						val visibleFragment = mainActivity.supportFragmentManager.fragments.lastOrNull { it.isVisible }
						if (visibleFragment is SubscriptionDetailsFragment) {
							// A failed pop is only logged, and the deeplink still opens.
							runCatching { mainActivity.supportFragmentManager.popBackStackImmediate() }
								.onFailure { Timber.e(it, "Error popping subscription details before opening content") }
						}
					}
					MainActivity.startActivity(mainActivity, deeplink)
				} else {
					MainActivity.startActivity(fragment.requireContext(), details.deeplink)
				}
			}
			else -> {
				(target as SuggestionsAdapter.SuggestionViewHolder).onItemClickListener.invoke(
					argument as Suggestion,
					true
				)
			}
		}
	}
}
