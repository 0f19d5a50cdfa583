/*
 * Holds two unrelated callbacks chosen by classId, and the fragment must match the id because each
 * branch casts it. With id 0 it receives a key code and, while a channel is being reordered, moves
 * it one place within its row on left and right, consumes up and down, and ends reordering on any
 * other key; the Boolean result tells whether the key was consumed. Any other id takes a Serial,
 * asks the presenter to load recommendations for its id and returns Unit.
 */
package tv.beltenia.app.tv.channels.fragments

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import tv.beltenia.app.serials.fragments.SerialPlayerDetailsFragment
import tv.beltenia.app.serials.models.Serial

// classId 0: D-pad handling while a channel is being reordered; any other id: loads serial recommendations
class TvChannelsFragmentLambda5(private val classId: Int, private val fragment: Fragment) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                fragment as TvChannelsFragment
                p1 as Int
                val reorderingChannel = fragment.channelsFeedAdapter.reorderingChannel
                // With no channel being reordered, every key returns false and gets normal
                // handling.
                if (reorderingChannel != null) {
                    when (p1) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            val result = fragment.channelsFeedAdapter.indexOf(reorderingChannel)
                            if (result != null) {
                                val categoryListRowAdapter = result.first
                                val index = result.second
                                // At index 0 the channel is already first, so the key is consumed
                                // without a move.
                                if (index > 0) {
                                    val newIndex = index - 1
                                    categoryListRowAdapter.move(index, newIndex)
                                }
                            }
                            // True is returned even when indexOf finds no position, so the key is
                            // still swallowed.
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            val result = fragment.channelsFeedAdapter.indexOf(reorderingChannel)
                            if (result != null) {
                                val categoryListRowAdapter = result.first
                                val index = result.second
                                val newIndex = index + 1
                                // With 5 items, index 4 gives newIndex 5, which fails this check
                                // and leaves the last channel in place.
                                if (newIndex < categoryListRowAdapter.size()) {
                                    categoryListRowAdapter.move(index, newIndex)
                                }
                            }
                            true
                        }
                        // Vertical keys are consumed with no move, and reordering continues.
                        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> true
                        // Select ends reordering and is consumed, so it does not open the channel.
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            fragment.channelsFeedAdapter.stopReordering()
                            true
                        }
                        else -> {
                            // Any other key ends reordering and is not consumed
                            fragment.channelsFeedAdapter.stopReordering()
                            false
                        }
                    }
                } else false
            }
            else -> {
                (fragment as SerialPlayerDetailsFragment).apply {
                    (p1 as Serial).let { serial ->
                        presenter.loadRecommendation(serial.id)
                    }
                }
                // This branch returns Unit rather than a Boolean, so callers must not treat its
                // result as a consumed flag.
                Unit
            }
        }
    }
}
