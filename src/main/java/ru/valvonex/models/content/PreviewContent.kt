/*
 * Holds the preview data of a content item: title images, posters, descriptions, genres, rating,
 * localizations, release info and seasons. As a background holder it serves posters, preview
 * thumbs and promo images through the interface getters.
 */
package ru.valvonex.models.content

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.promo.PromoImage
import ru.valvonex.processor.Value

class PreviewContent : BaseValue(), IBackgroundHolder {
    @JvmField
    @Value
    var title_image: Array<Image>? = null

    @JvmField
    @Value
    var preview: Array<Image>? = null

    @JvmField
    @Value
    var posters: Array<Image>? = null

    @JvmField
    @Value
    var short_description: String? = null

    @JvmField
    @Value
    var synopsis: String? = null

    @JvmField
    @Value
    var promo_images: Array<PromoImage>? = null

    @JvmField
    @Value
    var synopsis_id: Int? = null

    @JvmField
    @Value
    var title: String? = null

    @JvmField
    @Value
    var ivi_rating_10: Float = 0f

    /**
     * Starts at -1, unlike the other numeric fields here, which start at 0.
     */
    @JvmField
    @Value
    var kind: Int = -1

    @JvmField
    @Value
    var genres: IntArray? = null

    @JvmField
    @Value
    var rating: Rating? = null

    @JvmField
    @Value
    var localizations: Array<LightDescriptorLocalization>? = null

    @JvmField
    @Value
    var ivi_release_info: ReleaseInfo? = null

    @JvmField
    @Value
    var seasons: Array<LightSeasonExtraInfo>? = null

    /**
     * Posters serve as poster originals and the preview array as thumb originals, so a null array
     * means no images for that role.
     */
    override fun getPosterOriginals(): Array<Image>? = posters

    override fun getThumbOriginals(): Array<Image>? = preview

    override fun getPromoImages(): Array<PromoImage>? = promo_images
}
