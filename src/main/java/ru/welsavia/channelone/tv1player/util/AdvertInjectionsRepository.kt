/*
 * Keeps an ad-injection schedule API and a secondary-API error listener as private constructor
 * properties; it declares no other members beyond an empty companion object.
 */
package ru.welsavia.channelone.tv1player.util

import ru.welsavia.channelone.tv1player.api.AdInjectionScheduleApi
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener

class AdvertInjectionsRepository(
    private val adInjectionScheduleApi: AdInjectionScheduleApi,
    private val secondaryApiErrorListener: SecondaryApiErrorListener
) {
    companion object
}
