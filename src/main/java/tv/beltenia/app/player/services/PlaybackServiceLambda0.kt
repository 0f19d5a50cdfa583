/*
 * Routes a single callback object to one of two screens by casting the stored component according
 * to the id. A mismatch between the id and the component's real type, or an argument of the wrong
 * type, ends in a ClassCastException.
 */
package tv.beltenia.app.player.services

import android.content.ComponentCallbacks
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment

/**
 * Shared one-argument callback: [classId] 0 refreshes the playback notification of a
 * [PlaybackService], any other id handles back navigation of a [SitePaymentFragment].
 */
class PlaybackServiceLambda0(
    private val callbacks: ComponentCallbacks,
    private val classId: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                val service = callbacks as PlaybackService
                // The argument is cast but not used afterwards, so only its type matters here.
                value as Int
                service.updateNotificationAccordingHolderState()
            }
            else -> {
                val fragment = callbacks as SitePaymentFragment
                value as OnBackPressedCallback
                // Both calls go through the nullable activity, so a detached fragment skips both
                // the back-stack pop and the cancel result.
                fragment.activity?.popBackStack()
                fragment.activity?.setFragmentResult(
                    "site_payment_request_key",
                    bundleOf("site_payment_is_canceled" to true)
                )
            }
        }
    }
}
