/*
 * Handles clicks by classId. 0 calls the controls' onSubtitles callback, and any other value opens
 * an expanded description of the subscription duration hint and text from the fragment.
 */
package tv.beltenia.app.tv.player.views

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.subscription.details.expandeddescription.ExpandedDescriptionFragment

private class TvBottomPlaybackControlsSubtitlesClickHandler(
	private val target: Any,
	private val classId: Int
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (classId) {
			0 -> {
				(target as TvBottomPlaybackControlsView).onSubtitles?.invoke()
			}
			else -> {
				val fragment = target as SubscriptionDetailsFragment
				// Without an attached main activity, the click is ignored.
				val activity = fragment.getMainActivity() ?: return
				activity.replaceFragment(ExpandedDescriptionFragment.create(fragment.getString(R.string.subscription_duration_hint), fragment.getString(R.string.subscription_duration)))
			}
		}
	}
}
