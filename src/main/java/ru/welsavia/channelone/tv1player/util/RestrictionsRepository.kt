/*
 * Bundles the restrictions schedule API, a list of API URLs and a secondary-error listener with a
 * mutable index that starts at zero.
 */
package ru.welsavia.channelone.tv1player.util

import ru.welsavia.channelone.tv1player.api.RestrictionsScheduleApi
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener

class RestrictionsRepository(
    private val restrictionsScheduleApi: RestrictionsScheduleApi,
    private val restrictionsApiUrls: List<String>,
    private val secondaryApiErrorListener: SecondaryApiErrorListener
) {

    private var actualIndex: Int = 0

    companion object
}
