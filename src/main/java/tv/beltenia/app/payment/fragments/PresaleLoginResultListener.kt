package tv.beltenia.app.payment.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.ListenerSet
import tv.beltenia.app.payment.presenters.PresalePresenter

/**
 * Serves as the login result listener of a [PresaleFragment] or, when holding [Metadata],
 * as the player event that forwards it to a [Player.Listener].
 */
class PresaleLoginResultListener(private val target: Any) : FragmentResultListener, ListenerSet.Event<Player.Listener> {

    /**
     * The target must be a PresaleFragment here; any other target fails the cast with
     * ClassCastException.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val fragment = target as PresaleFragment

        // A missing flag counts as not canceled, so the presale is reloaded after login.
        if (bundle.getBoolean("login_is_canceled", false)) {
            fragment.finishFlow(true)
        } else {
            (fragment.presenter as PresalePresenter).load(fragment.type, fragment.id)
        }
    }

    /**
     * Only valid when constructed with Metadata; the cast throws otherwise.
     */
    override fun invoke(listener: Player.Listener) {
        listener.onMetadata(target as Metadata)
    }
}
