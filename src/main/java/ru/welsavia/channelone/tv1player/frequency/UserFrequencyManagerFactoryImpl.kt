package ru.welsavia.channelone.tv1player.frequency

import ru.welsavia.channelone.tv1player.db.FrequencyDbHelper

class UserFrequencyManagerFactoryImpl(
    private val dbHelper: FrequencyDbHelper,
) : UserFrequencyManagerFactory {

    override fun create(
        frequencyPeriodDays: Int,
        limitDays: Int,
        limitAds: Int,
        minNumberDaysToCompare: Int
    ): UserFrequencyManager = UserFrequencyManagerImpl(dbHelper, frequencyPeriodDays, limitDays, limitAds, minNumberDaysToCompare)
}
