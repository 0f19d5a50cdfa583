/*
 * Function object that records a banner position in the sport home fragment's repository cache
 * under the sport_home key.
 */
package tv.beltenia.app.search.fragments

import tv.beltenia.app.sport.fragments.SportHomeFragment

class SportBannerPositionListener(private val fragment: SportHomeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.bannersRepository.selectedPositionCache.put("sport_home", position)
    }
}
