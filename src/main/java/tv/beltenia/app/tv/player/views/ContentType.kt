/*
 * Enumerates two content kinds, channel and serial, carrying no extra data.
 */
package tv.beltenia.app.tv.player.views

enum class ContentType {
    CHANNEL,
    SERIAL,
}
