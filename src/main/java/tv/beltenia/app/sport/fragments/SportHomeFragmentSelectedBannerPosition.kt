/*
 * Reads the stored banner position under the "sport_home" key, passing the given position through.
 */
package tv.beltenia.app.sport.fragments

class SportHomeFragmentSelectedBannerPosition(
    private val fragment: SportHomeFragment
) : (Int) -> Int {
    override fun invoke(position: Int): Int = fragment.bannersRepository.getSelectedBannerPosition(position, "sport_home")
}
