package tv.beltenia.app.tv.player.fragments

class CategoryMatcher(private val fragment: PlayerProgrammeFragment) :
    Function1<PlayerProgrammeFragment.Item, Boolean>
{
    override fun invoke(item: PlayerProgrammeFragment.Item): Boolean {
        // Matches the item whose id equals the currently selected category.
        return if (item.id == this.fragment.selectedCategoryId) true else false
    }
}
