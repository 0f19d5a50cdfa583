package ru.ralveto.sdk.datalayer

import android.content.Context
import android.provider.Settings
import java.util.UUID
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.PrefsFactory

/**
 * Identifiers the SDK sends with its requests; each is created once and then kept.
 */
class GidStorage {

    val context: Context by lazy { GidServiceLocator.inject(Context::class.java) }

    private val preferences by lazy { PrefsFactory.getOrCreate("GidStorage") }

    fun appId(): String = context.packageName

    fun deviceId(): String = getOrCreate("gid.device_id", ::persistentDeviceId)

    @Synchronized
    fun getOrCreate(key: String, create: () -> String): String {
        preferences.getString(key, null)?.let { return it }
        val value = create()
        preferences.edit().putString(key, value).apply()
        return value
    }

    /**
     * ANDROID_ID, or a random UUID when it cannot be read.
     */
    fun persistentDeviceId(): String =
        runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()
            ?: UUID.randomUUID().toString()
}
