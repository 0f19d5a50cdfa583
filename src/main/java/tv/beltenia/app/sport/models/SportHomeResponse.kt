/*
 * Holds the Gson-mapped sport home payload as a Parcelable. Its private banner lists and marts are
 * read only through feed, which merges them into one SportHomeFeed.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * If marts is absent, feed starts from a SportHomeFeed with no rows. A null banners list yields an
 * empty one.
 */
@Parcelize
data class SportHomeResponse(
    @SerializedName("banners") private val banners: List<SportHomeBanner>? = null,
    @SerializedName("fullscreen_banners") private val fullscreenBanners: List<SportHomeBanner>? = null,
    @SerializedName("marts") private val marts: SportHomeFeed? = null,
) : Parcelable {

    // Fullscreen banners win when present and non-empty, otherwise the regular banners are used
    val feed
        get(): SportHomeFeed =
            (marts ?: SportHomeFeed(rows = emptyList()))
                .copy(
                    banners = fullscreenBanners.takeIf { it.isNullOrEmpty().not() }
                        ?: banners.orEmpty()
                )
}
