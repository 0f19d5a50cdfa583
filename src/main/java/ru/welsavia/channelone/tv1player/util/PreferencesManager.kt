package ru.welsavia.channelone.tv1player.util

object PreferencesManager {
    /**
     * Each helper must be assigned before first use, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var socdemPreferencesHelper: PreferencesHelperImpl
    lateinit var qualityPreferencesHelper: PreferencesHelperImpl
    lateinit var trackerPreferencesHelper: PreferencesHelperImpl
    lateinit var adfoxPreferencesHelper: PreferencesHelperImpl

    fun getSocdemData(key: String) = socdemPreferencesHelper.getString(key)
}
