/*
 * Bundles a title, a description, optional light and dark channel logos, and a list of properties
 * for display.
 */
package tv.beltenia.app.tv.sport.models

data class TvSportDescriptionItem(
    val title: String,
    val description: String,
    val channelLogo: String?,
    val channelLogoDark: String?,
    val properties: List<Property>,
)
