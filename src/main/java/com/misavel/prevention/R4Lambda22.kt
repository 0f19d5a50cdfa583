/*
 * Produces one of two values on demand, chosen by classId. For 0 it builds a StatisticsSender2
 * from a ServiceContainer's parts. For any other id it reads the Android ID through a GidStorage's
 * context. The target must have the type that matches classId, or the cast throws
 * ClassCastException.
 */
package com.misavel.prevention

import android.provider.Settings
import ru.ralveto.sdk.datalayer.GidStorage
import java.util.UUID

class R4Lambda22(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    // Each Lazy field is unwrapped with value, which runs its initializer on first
                    // access; the plain fields are passed unchanged.
                    StatisticsSender2(
                        clock,
                        (httpClient as Lazy<JsonStatisticsPacker>).value,
                        (wifiMonitor as Lazy<PacketQueue>).value,
                        alarmClock,
                        (sessionState as Lazy<ServerTimeReader>).value,
                        resultHandler,
                        (sensorCollector as Lazy<StatisticsSender>).value,
                        configManager,
                        preferencesManager,
                        (reportSender as Lazy<Http451Handler>).value
                    )
                }
                )
        }

        else -> ((target as GidStorage)
            .run {
                // A throw from the read becomes null through runCatching, and an absent setting
                // also yields null. Either case falls back to a new random UUID string, which
                // differs on every call.
                runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()
                    ?: UUID.randomUUID().toString()
            }
                )
    }
}
