package tv.beltenia.app.tv.player.fragments

class SelectCategoryAndFocusAction(private val fragment: PlayerProgrammeFragment) :
    Function1<Int, Unit>
{
    /**
     * Focus moves to channels only after the category is selected, so the channel list matches it.
     */
    override fun invoke(index: Int) {
        this.fragment.selectCategory(index)
        this.fragment.requestChannelsFocus()
    }
}
