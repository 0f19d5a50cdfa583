/*
 * Maps a banner to its id; the joined ids form the banners row key.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.SportHomeBanner

class SportHomeBannerIdSelector : (SportHomeBanner) -> String {
    override fun invoke(it: SportHomeBanner): String {
        return it.id
    }
}
