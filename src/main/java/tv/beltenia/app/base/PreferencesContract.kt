/*
 * Declares the settings store the app reads and writes, implemented by Preferences over
 * SharedPreferences. Most members stand for one setting whose key and default the implementation
 * fixes, while getString, getBoolean, getInt, getLong, contains and the put methods accept any
 * key. The banner and onboarding flags expose a getter plus a setter that marks them.
 */
package tv.beltenia.app.base

import java.util.HashSet

import tv.beltenia.app.pin.AgeRestriction

interface PreferencesContract {
    var ageRestriction: AgeRestriction
    fun getBoolean(key: String): Boolean
    val availableFeatures: Set<String>?
    fun setAvailableFeatures(value: Set<String>)
    var backendHost: String
    var iviVerimatixId: String?
    var iviSession: String?
    var preferredQuality: Int
    var preferredDisplayLogo: Int
    fun getString(key: String): String?
    fun getInt(key: String): Int
    /**
     * Unlike the one-argument getInt, which returns -1 for an absent key, this lets the caller
     * choose the default.
     */
    fun getInt(key: String, defaultValue: Int): Int
    fun contains(key: String): Boolean
    fun getLong(key: String, defaultValue: Long): Long
    fun getIsAutoPlay(): Boolean
    fun setIsAutoPlay(value: Boolean)
    fun getIsDataSavings(): Boolean
    fun setIsDataSavings(value: Boolean)
    fun getIsBackgroundPlayback(): Boolean
    fun setIsBackgroundPlayback(value: Boolean)
    fun getIsPiPEnabled(): Boolean
    fun setIsPiPEnabled(value: Boolean)
    fun getIsControlVolumeBrightness(): Boolean
    fun setIsControlVolumeBrightness(value: Boolean)
    fun getIsShowScore(): Boolean
    fun setIsShowScore(value: Boolean)
    fun getIsVideoDebug(): Boolean
    fun setIsVideoDebug(value: Boolean)
    fun getIsSocketErrorShowing(): Boolean
    fun setIsSocketErrorShowing(value: Boolean)
    var tvIsAutoPlay: Boolean
    var tvIsAdult: Boolean
    var tvIsLightTheme: Boolean
    var tvIsChannelPreviewInProgramme: Boolean
    var tvIsScaleToWidth: Boolean
    /**
     * Read-only; written only through setUUID.
     */
    val UUID: String?
    fun setUUID(value: String)
    var updatesApkUri: String?
    var updatesApkMime: String?
    var updatesSkippedVersionCode: Int
    var updatesSkippedVersionTimestamp: Long
    /**
     * Takes only a default; the key it reads is fixed by the implementation.
     */
    fun getStringSet(defaultValue: HashSet<String>): Set<String>?
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String?)
    fun putStringSet(key: String, value: Set<String>)
    /**
     * In Preferences this removes only the purchase context key.
     */
    fun remove()
    val dvrFeedBannerDismissed: Boolean
    val sportScoreBannerDismissed: Boolean
    val telecastDetailOnboardingShown: Boolean
    fun setDvrFeedBannerDismissed()
    /**
     * Defaults to true, so a bare call marks the banner dismissed; passing false clears it.
     */
    fun setSportScoreBannerDismissed(value: Boolean = true)
    fun setTelecastDetailOnboardingShown()
}
