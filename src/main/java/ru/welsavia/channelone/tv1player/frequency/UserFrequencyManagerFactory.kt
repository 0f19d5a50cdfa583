package ru.welsavia.channelone.tv1player.frequency

interface UserFrequencyManagerFactory {
    fun create(frequencyPeriodDays: Int, limitDays: Int, limitAds: Int, minNumberDaysToCompare: Int): UserFrequencyManager
}
