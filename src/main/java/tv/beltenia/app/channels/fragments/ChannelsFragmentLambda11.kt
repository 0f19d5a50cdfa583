/*
 * Zero-argument callback that removes a reminder, chosen by classId: 0 asks the ChannelsFragment
 * presenter to delete the reminder for a Telecast id, and other values remove a sport broadcast
 * reminder through the SportHomeRowFragment repository.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.channels.presenters.ChannelsPresenter
import tv.beltenia.app.sport.fragments.SportHomeRowFragment
import tv.beltenia.app.sport.fragments.removeSportBroadcastReminder
import tv.beltenia.app.sport.models.Broadcast

class ChannelsFragmentLambda11(
    @JvmField val classId: Int,
    @JvmField val fragment: Fragment,
    @JvmField val value: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                ((fragment as ChannelsFragment).presenter as ChannelsPresenter).deleteReminder((value as Telecast).id)
            }
            else -> {
                fragment as SportHomeRowFragment
                value as Broadcast
                val broadcastId: String = value.id
                fragment.removeSportBroadcastReminder(
                    fragment.remindersRepository,
                    broadcastId
                ) {
                    // Runs as the completion block passed to removeSportBroadcastReminder, so the
                    // row is unmarked as favorite using the id captured before the call.
                    fragment.broadcastsAdapter.updateItem(broadcastId, favorite = false)
                }
            }
        }
        return Unit
    }
}
