/*
 * Flattens three source models, a Serial and two different MoviesRow.Movie types, into one card
 * model with the same fields, so a single card can render any of them. Fields a source lacks get
 * fixed defaults in its constructor.
 */
package tv.beltenia.app.tv.serials.itempresenters

import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.PurchaseType
import tv.beltenia.app.serials.models.Rating
import tv.beltenia.app.serials.models.Serial
import tv.beltenia.app.home.MoviesRow as HomeMoviesRow

/**
 * As a data class, two items are equal only when every field matches, so items that differ in any
 * field, isDesired included, compare unequal.
 */
data class SerialItem(
    val id: String,
    val name: String,
    val thumbnail: String?,
    val restriction: String?,
    val rating: List<Rating>?,
    val isPurchased: Boolean,
    val purchaseType: PurchaseType?,
    val hasFreeEpisodes: Boolean,
    val isDesired: Boolean
) {

    /**
     * A Serial supplies no free-episode flag here, so hasFreeEpisodes is always false; thumbnail
     * is the poster, and is null when images is null.
     */
    constructor(serial: Serial) : this(
        id = serial.id,
        name = serial.name,
        thumbnail = serial.images?.poster,
        restriction = serial.restriction,
        rating = serial.rating,
        isPurchased = serial.isPurchased,
        purchaseType = serial.purchaseType,
        hasFreeEpisodes = false,
        isDesired = serial.isDesired
    )

    constructor(movie: MoviesRow.Movie) : this(
        id = movie.id,
        name = movie.name,
        thumbnail = movie.image,
        restriction = movie.restriction,
        rating = movie.rating,
        isPurchased = movie.isPurchased,
        purchaseType = movie.purchaseType,
        hasFreeEpisodes = movie.hasFreeEpisodes,
        isDesired = movie.isDesired
    )

    /**
     * The home row movie supplies no purchase type, so purchaseType is always null for items built
     * from it.
     */
    constructor(movie: HomeMoviesRow.Movie) : this(
        id = movie.id,
        name = movie.name,
        thumbnail = movie.image,
        restriction = movie.restriction,
        rating = movie.rating,
        isPurchased = movie.isPurchased,
        purchaseType = null,
        hasFreeEpisodes = movie.hasFreeEpisodes,
        isDesired = movie.isDesired
    )
}
