/*
 * Holds one PreferencesHelperImpl for each kind of data, each with its own file name. Using any
 * helper, or calling getSocdemData, before init throws UninitializedPropertyAccessException.
 */
package ru.welsavia.channelone.tv1player.util

object PreferencesManager {
    lateinit var socdemPreferencesHelper: PreferencesHelperImpl
    lateinit var qualityPreferencesHelper: PreferencesHelperImpl
    lateinit var trackerPreferencesHelper: PreferencesHelperImpl
    lateinit var adfoxPreferencesHelper: PreferencesHelperImpl

    /**
     * Returns null when the key was never stored.
     */
    fun getSocdemData(key: String) = socdemPreferencesHelper.getString(key)

    /**
     * Opens one preferences file per concern; ValvoroSDK.init calls it before anything reads them.
     */
    fun init(context: android.content.Context) {
        // Calling init again swaps in new helper objects for the same files.
        socdemPreferencesHelper = PreferencesHelperImpl(context, "ru.welsavia.channelone.tv1player.socdem")
        qualityPreferencesHelper = PreferencesHelperImpl(context, "ru.welsavia.channelone.tv1player.quality")
        trackerPreferencesHelper = PreferencesHelperImpl(context, "ru.welsavia.channelone.tv1player.tracker")
        adfoxPreferencesHelper = PreferencesHelperImpl(context, "ru.welsavia.channelone.tv1player.adfox")
    }
}
