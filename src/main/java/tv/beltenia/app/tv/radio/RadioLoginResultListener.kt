/*
 * Handles a login result bundle by leaving the radio screen when login was canceled and no
 * destination was set.
 */
package tv.beltenia.app.tv.radio

import android.os.Bundle
import tv.beltenia.app.base.extensions.popBackStack

class RadioLoginResultListener(
    private val fragment: RadioPlayerFragment
) : Function2<String, Bundle, Unit> {
    override fun invoke(key: String, result: Bundle) {
        val hasDestination = result.getBoolean("tv_login_has_destination", false)
        // A flagged destination takes precedence over cancellation.
        if (hasDestination) return

        val loginIsCanceled = result.getBoolean("login_is_canceled", false)
        if (loginIsCanceled) fragment.activity?.popBackStack()
    }
}
