package tv.beltenia.app.tv.player.fragments

import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Telecast

class TelecastClickAction(
    private val telecasts: List<Telecast>,
    private val fragment: PlayerProgrammeFragment
) : Function1<Int, Unit>
{
    override fun invoke(index: Int) {
        val telecast = this.telecasts[index]
        val channel = this.fragment.selectedChannel ?: return
        // Server-aligned time in seconds: local epoch seconds minus TimeSynchronizer.diff.
        val utc = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
        val startTime = telecast.startTime
        val endTime = telecast.endTime
        // Start is inclusive and end exclusive: with start 100 and end 200, utc 200 is no longer
        // live.
        if (utc in startTime..< endTime) {
            // A null programme plays the channel live.
            this.fragment.selectProgramme(channel, null)
        } else if (channel.isPurchased && telecast.hasDvr && telecast.startTime <= utc) {
            this.fragment.selectProgramme(channel, telecast)
        } else {
            // The dialog closes before the parent is told, and the parent gets the details call
            // only if it implements Listener.
            this.fragment.dismissInternal(false, false)
            val parentFragment = this.fragment.getParentFragment()
            val listener = parentFragment as? PlayerProgrammeFragment.Listener
            listener?.onProgrammeDetails(channel, telecast)
        }
    }
}
