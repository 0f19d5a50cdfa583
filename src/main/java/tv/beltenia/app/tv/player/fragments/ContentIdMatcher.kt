package tv.beltenia.app.tv.player.fragments

class ContentIdMatcher(private val fragment: PlayerProgrammeFragment) :
    Function1<PlayerProgrammeFragment.Item, Boolean>
{
    override fun invoke(item: PlayerProgrammeFragment.Item): Boolean {
        // Matches the channel passed in the "channel" argument. Without arguments, only an item
        // whose contentId is null matches.
        return if (item.contentId == this.fragment.arguments?.getString("channel")) true else false
    }
}
