/*
 * Sends a click either to a subscription offer callback or to a playback settings adapter, chosen
 * by an integer id. The target and argument are cast to the types that branch expects, and a
 * mismatch throws ClassCastException.
 */
package tv.beltenia.app.payment.adapters

import android.view.View
import tv.beltenia.app.payment.models.PresaleData
import tv.beltenia.app.tv.player.fragments.PlaybackSettingsDialogFragment

// Shared listener: classId 0 handles a subscription offer click, any other id a playback setting click.
class SubscriptionVhClickListener(private val target: Any?, private val classId: Int, private val argument: Any?) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val function = target as ((PresaleData.OfferDetails) -> Unit)?
                val pm = argument as OffersAdapter.SubscriptionPM
                function?.invoke(pm.offer)
            }
            else -> {
                val adapter = target as PlaybackSettingsDialogFragment.SettingAdapter
                // The argument is handed over as given, with no cast, so its type is checked only
                // by the adapter's onClick.
                adapter.onClick.invoke(argument)
            }
        }
    }
}
