package ru.welsavia.channelone.tv1player.util

import ru.welsavia.channelone.tv1player.api.AdInjectionScheduleApi
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener

/**
 * The private constructor means no code outside this class can call it directly.
 */
class AdvertInjectionsRepository private constructor(
    private val adInjectionScheduleApi: AdInjectionScheduleApi,
    private val secondaryApiErrorListener: SecondaryApiErrorListener
) {
    companion object
}
