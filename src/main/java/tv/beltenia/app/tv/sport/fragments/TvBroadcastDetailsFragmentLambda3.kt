/*
 * Handles the login result bundle, and reloads the broadcast details through the presenter after a
 * sign-in that was not canceled.
 */
package tv.beltenia.app.tv.sport.fragments

import android.os.Bundle

class TvBroadcastDetailsFragmentLambda3(
    private val fragment: TvBroadcastDetailsFragment
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // When the bundle reports that login has its own destination, nothing is reloaded here.
        if (bundle.getBoolean("tv_login_has_destination", false)) return
        val isCanceled = bundle.getBoolean("login_is_canceled", false)
        if (!isCanceled) {
            fragment.presenter.loadDetails(fragment.broadcastId, false, true)
        }
    }
}
