/*
 * Builds a GeoInfo from BalancerData's geo and country, substituting empty strings when the data
 * or either field is null.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.player.model.BalancerData
import ru.welsavia.channelone.tv1player.player.model.GeoInfo

internal object GeoInfoMapper {

    fun mapToGeoInfo(data: BalancerData?): GeoInfo {
        val geo: String = data?.geo ?: ""
        val country: String = data?.country ?: ""

        return GeoInfo(geo, country)
    }
}
