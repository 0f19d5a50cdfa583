/*
 * Stores the app's user settings, session values and update state in the default SharedPreferences
 * of the given context. Each typed property or get/set pair maps to one fixed key with its own
 * default, and writes go through the put helpers, which open a fresh editor and apply it. Banner
 * flags are keyed per user by appending the stored user_id, so a read and a write find the same
 * flag only while that id stays unchanged. Generic key-based getters and putters give callers
 * access to keys this class does not name.
 */
package tv.beltenia.app.base

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.util.HashSet

import tv.beltenia.app.pin.AgeRestriction

class Preferences(context: Context) : PreferencesContract {
    /**
     * Opened on first access rather than in the constructor, so building the object does no disk
     * work; later accesses reuse the same instance.
     */
    private val preferencesDelegate: Lazy<SharedPreferences> = lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }
    val preferences: SharedPreferences
        get() = preferencesDelegate.value

    /**
     * Written only through setUUID, and both use the key "udid".
     */
    override val UUID: String?
        get() = preferences.getString("udid", null)

    override fun setUUID(value: String) = putString("udid", value)

    override var iviVerimatixId: String?
        get() = preferences.getString("ivi_verimatrix_id", null)
        set(value) = putString("ivi_verimatrix_id", value)

    override var iviSession: String?
        get() = preferences.getString("ivi_session", null)
        set(value) = putString("ivi_session", value)

    override var backendHost: String
        get() = preferences.getString("backend_host", null) ?: "https://apps.tvservice.example/v3/"
        set(value) {
            putString("backend_host", value)
        }

    override fun getIsAutoPlay(): Boolean = preferences.getBoolean("auto_play", true)

    override fun setIsAutoPlay(value: Boolean) = putBoolean("auto_play", value)

    override fun getIsDataSavings(): Boolean = preferences.getBoolean("data_savings", false)

    override fun setIsDataSavings(value: Boolean) = putBoolean("data_savings", value)

    /**
     * Kept as a string and parsed on each read, e.g. a stored "2" reads as 2; an absent key reads
     * as 0.
     */
    override var preferredQuality: Int
        get() = preferences.getString("preferred_quality", null)?.toInt()
                ?: 0
        set(value) = putString("preferred_quality", value.toString())

    override var preferredDisplayLogo: Int
        get() = preferences.getInt("preferred_display_logo", 0)
        set(value) = putInt("preferred_display_logo", value)

    override fun getIsBackgroundPlayback(): Boolean = preferences.getBoolean("background_playback", true)

    override fun setIsBackgroundPlayback(value: Boolean) = putBoolean("background_playback", value)

    override fun getIsPiPEnabled(): Boolean = preferences.getBoolean("picture_in_picture", true)

    override fun setIsPiPEnabled(value: Boolean) = putBoolean("picture_in_picture", value)

    override fun getIsControlVolumeBrightness(): Boolean = preferences.getBoolean("control_volume_brightness", true)

    override fun setIsControlVolumeBrightness(value: Boolean) = putBoolean("control_volume_brightness", value)

    override fun getIsShowScore(): Boolean = preferences.getBoolean("show_score", false)

    override fun setIsShowScore(value: Boolean) = putBoolean("show_score", value)

    override fun getIsVideoDebug(): Boolean = preferences.getBoolean("debug_video", false)

    override fun setIsVideoDebug(value: Boolean) = putBoolean("debug_video", value)

    override fun getIsSocketErrorShowing(): Boolean = preferences.getBoolean("socket_error_showing", false)

    override fun setIsSocketErrorShowing(value: Boolean) = putBoolean("socket_error_showing", value)

    override val dvrFeedBannerDismissed: Boolean
        get() {
            // The flag key is per user: with user_id "42" this reads dvr_feed_banner_dismissed_42,
            // and with no user_id it reads dvr_feed_banner_dismissed_default.
            val userId = preferences.getString("user_id", "default") ?: "default"
            return preferences.getBoolean("dvr_feed_banner_dismissed_$userId", false)
        }

    override val sportScoreBannerDismissed: Boolean
        get() {
            val userId = preferences.getString("user_id", "default") ?: "default"
            return preferences.getBoolean("sport_score_banner_dismissed_$userId", false)
        }

    override val telecastDetailOnboardingShown: Boolean
        get() = preferences.getBoolean("telecast_detail_onboarding_shown", false)

    override var tvIsAutoPlay: Boolean
        get() = preferences.getBoolean("tv_auto_play", true)
        set(value) = putBoolean("tv_auto_play", value)

    override var tvIsAdult: Boolean
        get() = preferences.getBoolean("tv_is_adult", true)
        set(value) = putBoolean("tv_is_adult", value)

    override var tvIsLightTheme: Boolean
        get() = preferences.getBoolean("tv_is_light_theme", true)
        set(value) = putBoolean("tv_is_light_theme", value)

    override var tvIsScaleToWidth: Boolean
        get() = preferences.getBoolean("tv_is_scale_to_width", true)
        set(value) = putBoolean("tv_is_scale_to_width", value)

    override var tvIsChannelPreviewInProgramme: Boolean
        get() = preferences.getBoolean("tv_channel_preview_in_programme", false)
        set(value) = putBoolean("tv_channel_preview_in_programme", value)

    override var ageRestriction: AgeRestriction
        get() {
            // A missing key falls back to RESTRICTED's level through the getInt default.
            val level = preferences.getInt("age_restriction", AgeRestriction.RESTRICTED.level)
            // A stored level that matches no AgeRestriction entry also yields RESTRICTED, so the
            // getter always returns a value.
            return AgeRestriction.values().find { it.level == level } ?: AgeRestriction.RESTRICTED
        }
        set(value) = putInt("age_restriction", value.level)

    override val availableFeatures: Set<String>?
        get() = preferences.getStringSet("available_features", null)

    override fun setAvailableFeatures(value: Set<String>) = putStringSet("available_features", value)

    // Reads the ids of promos the user has closed
    override fun getStringSet(defaultValue: HashSet<String>): Set<String>? {
        // The key is fixed, and defaultValue is returned as it is when nothing is stored; under
        // the SharedPreferences contract the returned set must not be modified.
        return preferences.getStringSet("closed_promos_ids", defaultValue)
    }

    override var updatesApkUri: String?
        get() = preferences.getString("updates_apk_uri", null)
        set(value) {
            putString("updates_apk_uri", value)
        }

    override var updatesApkMime: String?
        get() = preferences.getString("updates_apk_mime", null)
        set(value) {
            putString("updates_apk_mime", value)
        }

    override var updatesSkippedVersionCode: Int
        get() = preferences.getInt("updates_skipped_version_code", 0)
        set(value) {
            putInt("updates_skipped_version_code", value)
        }

    override var updatesSkippedVersionTimestamp: Long
        get() = preferences.getLong("updates_skipped_version_timestamp", 0L)
        set(value) {
            putLong("updates_skipped_version_timestamp", value)
        }

    override fun getString(key: String): String? {
        // The untyped getters use fixed defaults: null here, false for getBoolean and -1 for
        // getInt, so a stored -1 and an absent key look the same unless contains or the
        // two-argument getInt is used.
        return preferences.getString(key, null)
    }
    override fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }
    override fun getInt(key: String): Int {
        return preferences.getInt(key, -1)
    }
    override fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    override fun putString(key: String, value: String?) {
        // Each put opens its own editor and applies it, which updates memory at once and writes to
        // disk in the background; several puts are separate changes, not one atomic one. Putting
        // null removes the key.
        preferences.edit().putString(key, value).apply()
    }

    override fun putStringSet(key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }

    override fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    // Clears the stored purchase context
    override fun remove() {
        // Only purchase_context is removed; every other key stays.
        preferences.edit()
            .remove("purchase_context")
            .apply()
    }

    override fun setDvrFeedBannerDismissed() {
        // Must build the key exactly as dvrFeedBannerDismissed does, or the flag written here
        // would never be read back.
        val userId = preferences.getString("user_id", "default") ?: "default"
        putBoolean("dvr_feed_banner_dismissed_$userId", true)
    }

    override fun setSportScoreBannerDismissed(value: Boolean) {
        // The value can also clear the flag; with user_id "7" it writes
        // sport_score_banner_dismissed_7.
        val userId = preferences.getString("user_id", "default") ?: "default"
        putBoolean("sport_score_banner_dismissed_$userId", value)
    }

    override fun setTelecastDetailOnboardingShown() {
        // A one-way flag: nothing in this class sets it back to false.
        putBoolean("telecast_detail_onboarding_shown", true)
    }
}
