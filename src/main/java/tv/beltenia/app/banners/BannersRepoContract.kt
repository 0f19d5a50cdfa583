/*
 * Declares loading banners by type and remembering a selected position for each type.
 */
package tv.beltenia.app.banners

interface BannersRepoContract {

    suspend fun getBanners(bannerType: String) : List<Banner>?

    fun setSelectedBannerPosition(bannerType: String, position: Int)

    fun getSelectedBannerPosition(bannerType: String, bannersCount: Int) : Int
}
