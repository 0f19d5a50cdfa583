/*
 * Supplies app identifiers: an advertising ID that init() fetches once in the background, and a
 * random UUID that is created on first read and persisted in preferences. appId prefers the
 * advertising ID and falls back to the UUID. Callers that read it before the fetch finishes, or
 * after the fetch fails, therefore get the UUID.
 */
package tv.beltenia.app.auth

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.PreferencesContract

internal class IdsManager(
    private val appScope: CoroutineScope,
    private val context: Context,
    private val preferences: PreferencesContract,
) : IdsManagerContract {

    override var advertisingId: String? = null

    override val appId: String
        get() = if (advertisingId.isNullOrEmpty()) uuid else advertisingId!!

    override fun init() {
        appScope.launch(Dispatchers.IO) {
            try {
                // This runs on an IO thread. On failure advertisingId stays null, so appId keeps
                // returning the UUID.
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (exc: Exception) {
                Timber.w(exc, "Unable to get advertising ID")
            }
        }
    }

    override val uuid: String
        get() {
            // Once a UUID is stored it is reused on every later read, which keeps the fallback
            // identifier stable across launches.
            var uuid = preferences.UUID
            if (uuid.isNullOrEmpty()) {
                uuid = UUID.randomUUID().toString()
                preferences.setUUID(uuid)
            }

            return uuid
        }
}
