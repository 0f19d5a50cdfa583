package tv.beltenia.app.tv.player.fragments

import tv.beltenia.app.channels.models.Telecast

class TelecastSelectAction(private val telecasts: List<Telecast>, private val fragment: PlayerProgrammeFragment) :
    Function1<Int, Unit>
{
    override fun invoke(index: Int) {
        val adapter = this.fragment.telecastsView.adapter
        // Any other adapter type makes this a no-op rather than a cast failure.
        val programmeAdapter = if (adapter is PlayerProgrammeFragment.ProgrammeAdapter) adapter else null
        programmeAdapter?.select(this.telecasts[index].id)
    }
}
