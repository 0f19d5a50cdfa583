/*
 * Builds a SocioDemographic from a JSON object, using paramsMap to pick fields from each element
 * of its socio_demographics array. Each of the three reads has its own try, so an unreadable field
 * falls back on its own. Any other exception, such as an array element that is not an object, is
 * logged and returns SocioDemographic.EMPTY.
 */
package ru.welsavia.channelone.tv1player.api.mappers

import com.google.gson.JsonObject

import java.util.Date

import ru.welsavia.channelone.tv1player.api.model.EMPTY
import ru.welsavia.channelone.tv1player.api.model.SocioDemographic
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.TimeUtils

object SocdemDataMapper {
    @JvmStatic
    fun map(
        jsonObject: JsonObject?,
        paramsMap: Map<String, String>
    ): SocioDemographic {
        return try {
            val recheck = try {
                // A null object or a missing field gives true, and a value that cannot be read as
                // a boolean is logged and also gives true.
                jsonObject?.get("recheck_on_channel_change")?.asBoolean ?: true
            } catch (e: Exception) {
                Loggi.e("SOCDEM_DATA_MAPPER", "getSocioDemographic map", e)
                true
            }

            val expiryDate = try {
                jsonObject?.get("expiry_date")?.asString
            } catch (e: Exception) {
                Loggi.e("SOCDEM_DATA_MAPPER", "getSocioDemographic map", e)
                null
            }?.takeIf { it != null } ?: TimeUtils.dateToStringNotNullable(Date())

            val parameters = try {
                jsonObject?.getAsJsonArray("socio_demographics")
            } catch (e: Exception) {
                Loggi.e("SOCDEM_DATA_MAPPER", "getSocioDemographic map", e)
                null
            }
            val socioDemographic = mutableListOf<String>()
            // With no array the list stays empty; otherwise it gets one entry for each paramsMap
            // pair.
            if (parameters != null) {
                for ((key, value) in paramsMap) {
                    // Elements that have the key add their value as a string, joined by ":". For
                    // example, key "age" with value "A" over elements with age 25 and 30 gives
                    // "A;25:30". If no element has the key, the entry is "A;".
                    val param = parameters.asList().filter {
                        it.asJsonObject[key] != null
                    }.joinToString(":") {
                        "${it.asJsonObject[key].asString}"
                    }

                    val fullSocDem = "$value;$param"
                    socioDemographic.add(fullSocDem)
                }
            }
            SocioDemographic(
                recheckOnChannelChange = recheck,
                expiryDate = expiryDate,
                rawSocdemProperties = socioDemographic
            )
        } catch (e: Exception) {
            Loggi.e("SOCDEM_DATA_MAPPER", "getSocioDemographic map", e)
            SocioDemographic.EMPTY
        }
    }
}
