package tv.beltenia.app.player.services

import android.content.ComponentCallbacks
import tv.beltenia.app.payment.presenters.SitePaymentPresenter
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment

/**
 * Shared no-argument callback: [classId] 0 refreshes the playback notification of a
 * [PlaybackService], any other id reloads the offer of a [SitePaymentFragment].
 */
class PlaybackServiceLambda1(
    private val callbacks: ComponentCallbacks,
    private val classId: Int
) : () -> Unit {

    /**
     * The id picks the branch; a callbacks object of the wrong type throws ClassCastException.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                val service = callbacks as PlaybackService
                service.updateNotificationAccordingHolderState()
            }
            else -> {
                // Reloads the same offer the fragment holds, so a retry shows that offer again.
                val fragment = callbacks as SitePaymentFragment
                (fragment.presenter as SitePaymentPresenter).load(fragment.offer)
            }
        }
    }
}
