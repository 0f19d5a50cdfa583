/*
 * Schedules a reminder for one telecast of a channel through the fragment's presenter, using the
 * channel, telecast and reminder types fixed when the callback was created.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.channels.presenters.ChannelsPresenter
import tv.beltenia.app.reminders.ReminderTypes

class ChannelsFragmentLambda12(
    @JvmField val fragment: ChannelsFragment,
    @JvmField val channel: Channel,
    @JvmField val telecast: Telecast,
    @JvmField val types: ReminderTypes
) : Function0<Any?> {
    override fun invoke(): Any? {
        // requireContext throws IllegalStateException if the fragment is not attached to a context
        // when this runs.
        fragment.presenter.scheduleReminder(
            fragment.requireContext(),
            channel.id,
            telecast,
            types
        )
        return Unit
    }
}
