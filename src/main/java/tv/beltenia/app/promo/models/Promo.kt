/*
 * Gson models of a promo banner response: the url key maps to deeplink, and the image keys mobile
 * and tablet map to portrait and landscape.
 */
package tv.beltenia.app.promo.models

import com.google.gson.annotations.SerializedName

data class Promo(

    @SerializedName("promoId")
    val promoId: String,

    @SerializedName("url")
    val deeplink: String,

    @SerializedName("image")
    val image: Image
) {

    data class Image(

        @SerializedName("mobile")
        val portrait: String,

        @SerializedName("tablet")
        val landscape: String
    )

    data class Response(

        @SerializedName("banners")
        val banners: List<Promo>
    )
}
