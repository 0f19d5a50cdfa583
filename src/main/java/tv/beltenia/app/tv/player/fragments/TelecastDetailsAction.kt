package tv.beltenia.app.tv.player.fragments

import tv.beltenia.app.channels.models.Telecast

class TelecastDetailsAction(private val telecasts: List<Telecast>, private val fragment: PlayerProgrammeFragment) :
    Function1<Int, Unit>
{
    override fun invoke(index: Int) {
        val channel = this.fragment.selectedChannel
        // Without a selected channel the click is ignored, since details need both channel and
        // telecast.
        if (channel != null) {
            val telecast = this.telecasts[index]
            this.fragment.dismissInternal(false, false)
            val parentFragment = this.fragment.getParentFragment()
            var listener: PlayerProgrammeFragment.Listener? = null
            if (parentFragment is PlayerProgrammeFragment.Listener) {
                listener = parentFragment
            }
            listener?.onProgrammeDetails(channel, telecast)
        }
    }
}
