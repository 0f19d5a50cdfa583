/*
 * Routes one untyped callback to one of two behaviours chosen by classId. With 0, D-pad keys move
 * the channel that is being reordered along its row on the channels screen. With any other value,
 * an episode pick on the serial screen leads to login, the player or a presale screen. The
 * fragment and the argument are cast to the types the chosen branch expects, so a mismatched pair
 * throws ClassCastException.
 */
package tv.beltenia.app.tv.channels.fragments

import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import androidx.fragment.app.Fragment
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.player.fragments.SerialPlayerFragment
import tv.beltenia.app.serials.analytics.SerialAnalyticsSource
import tv.beltenia.app.serials.fragments.SerialSeasonEpisodesPagerFragment
import tv.beltenia.app.serials.models.Episode

// classId 0 handles key presses on the channels screen; any other value handles an episode selection
class TvChannelsFragmentHandler(private val classId: Int, private val fragment: Fragment) : (Any?) -> Any {

    /**
     * The return type is Any because the key branch returns a Boolean meaning "consumed" and the
     * episode branch returns Unit.
     */
    override fun invoke(argument: Any?): Any {
        return when (classId) {
            0 -> onChannelsKey(fragment as TvChannelsFragment, argument as Int)
            else -> onEpisodeSelected(fragment as SerialSeasonEpisodesPagerFragment, argument as Episode)
        }
    }

    private fun onChannelsKey(channelsFragment: TvChannelsFragment, keyCode: Int): Boolean {
        return channelsFragment.run {
            val apdapter = channelsFeedAdapter
            val channelInReorderingMode = apdapter.reorderingChannel

            // With no channel in reordering mode the key is left unconsumed, so the screen's
            // normal navigation handles it.
            if (channelInReorderingMode == null) {
                return@run false
            }

            // Left/right moves the reordered channel within its row, up/down are consumed, select
            // ends reordering and is consumed
            when (keyCode) {
                KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN -> true
                // Select ends reordering and is consumed, so it does not open the channel.
                KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> {
                    apdapter.stopReordering()
                    true
                }
                KEYCODE_DPAD_LEFT -> {
                    // If the reordered channel is not found in any row, the key is still consumed.
                    // Example: a channel at index 2 moves to 1, and at index 0 it stays where it
                    // is.
                    val (row, channelIndex) = apdapter.indexOf(channelInReorderingMode) ?: return@run true
                    if (channelIndex > 0) {
                        val newIndex = channelIndex - 1
                        if (channelIndex != newIndex) {
                            row.move(channelIndex, newIndex)
                        }
                    }
                    true
                }
                KEYCODE_DPAD_RIGHT -> {
                    // Example: in a row of 5 items, index 3 moves to 4, while index 4 stays
                    // because 5 is not below the row size.
                    val (row, channelIndex) = apdapter.indexOf(channelInReorderingMode) ?: return@run true
                    val newIndex = channelIndex + 1
                    if (newIndex < row.size()) {
                        if (channelIndex != newIndex) {
                            row.move(channelIndex, newIndex)
                        }
                    }
                    true
                }
                else -> {
                    // Any other key ends reordering and returns false, so that key still does its
                    // usual job.
                    apdapter.stopReordering()
                    false
                }
            }
        }
    }

    private fun onEpisodeSelected(pagerFragment: SerialSeasonEpisodesPagerFragment, episode: Episode) {
        // The selection is logged first, so it is recorded even when serialDetails is not loaded
        // yet and the method returns on the next line.
        pagerFragment.serialDetailsAnalytics.logSeasonEpisodeSelected(SerialAnalyticsSource.SeasonsDetails)
        val serialDetails = pagerFragment.serialDetails ?: return
        if (!pagerFragment.authManager.isAuthorized()) {
            // The login destination carries both the serial id and the episode id.
            pagerFragment.openLogin(AuthDestination.SerialPlayer(pagerFragment.serialId, episode.id))
        } else if (serialDetails.isEpisodeAvailable(episode)) {
            if (serialDetails.isPromoMode) {
                pagerFragment.yandexMetrica.reportEvent(
                    "\u041f\u0440\u043e\u043c\u043e-\u0441\u0435\u0440\u0438\u0430\u043b",
                    mapOf(
                        "\u0421\u0442\u0430\u0440\u0442 \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u043e\u0433\u043e \u044d\u043f\u0438\u0437\u043e\u0434\u0430" to
                            mapOf("\u0418\u0441\u0442\u043e\u0447\u043d\u0438\u043a" to "\u0421\u043f\u0438\u0441\u043e\u043a \u044d\u043f\u0438\u0437\u043e\u0434\u043e\u0432")
                    )
                )
            }
            // The back stack is popped before the player is shown. Either step is skipped when
            // activity or mainActivity is null.
            pagerFragment.activity?.popBackStack()
            pagerFragment.mainActivity?.showPlayerFragment(
                SerialPlayerFragment.create(pagerFragment.serialId, episode.id)
            )
        } else if (pagerFragment.featuresManager.featureToggles.purchase) {
            if (pagerFragment.authManager.isAuthorized()) {
                pagerFragment.mainActivity?.replaceFragment(PresaleFragment.create(3, pagerFragment.serialId), false)
            } else {
                pagerFragment.openLogin(null)
            }
        }
    }
}
