/*
 * Keys a channel card by id, both logo variants and purchase flag; the cast throws for any other
 * type.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.SportHomeChannel

class SportHomeChannelKeySelector : (Any) -> String {
    override fun invoke(item: Any): String {
        val channel = item as SportHomeChannel
        return channel.id + ":" + channel.logoCropped + ":" + channel.logoCropDark + ":" + channel.isPurchased
    }
}
