/*
 * Turns a possibly null SocdemEntry into a Socdem, copying its api url and token. It also parses
 * each "key:value" string of its map list into a String map.
 */
package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.entries.SocdemEntry
import ru.welsavia.channelone.tv1player.api.model.Socdem
import ru.welsavia.channelone.tv1player.util.Loggi

object SocdemConfigMapper {
    @JvmStatic
    fun map(entry: SocdemEntry?): Socdem {
        val apiUrl = entry?.apiUrl
        val token = entry?.token
        // A null entry, a null list or an empty list all give an empty map.
        val map = entry?.map?.takeIf { it.isNotEmpty() }?.let {
            HashMap<String, String>().apply {
                it.forEach { mapParam ->
                    val arr = mapParam?.split(":")
                    if (arr != null) {
                        // Strings such as "a:b:c" or "ab" are logged and dropped, and null strings
                        // are skipped silently. A repeated key keeps its last value.
                        if (arr.size != 2) {
                            Loggi.e("SOCDEM", "map not valid, size ${arr.size}")
                        } else {
                            put(arr[0], arr[1])
                        }
                    }
                }
            }
        } ?: emptyMap()

        return Socdem(
            apiUrl = apiUrl,
            token = token,
            socdemParamsMap = map
        )
    }
}
