/*
 * Holds one immutable, serializable snapshot of stored app state: config and session timings, an
 * event counter, refresh timestamps, app-scan progress, the result of checking a phone number, and
 * environment flags. Changes are made by building a new instance, usually with copy, and the
 * companion supplies a blank starting value.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.ExperimentalTime

/**
 * The serial name differs from the class's real package, and in polymorphic encoding this string
 * identifies the class, so it must stay unchanged for stored data to keep matching. No constructor
 * parameter has a default, so decoding input that lacks any field fails, nullable fields included.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.preferences.MainPreferences")
data class MainPreferences @OptIn(ExperimentalTime::class) constructor(
    val deltaConfigUpdateTime: Duration,
    val previousExecSessionId: String,
    @OptIn(ExperimentalTime::class) val execSessionIdUpdateTime: Duration,
    val eventsCounter: Int,
    val secureDeviceTagRefreshTimestamp: Long,
    val connectionsEventRefreshTimestamp: Long,
    val appScanUuid: String,
    val appScanPart: Int,
    val reportedAppPackageList: String,
    val isFullAppScanCompleted: Boolean,
    val lastAppScanningTimestamp: Long,
    val lastAppScanCompleted: Boolean,
    val lastFullScanTimestamp: Long,
    val cacheId: String?,
    val phoneNumber: String?,
    val isInContactList: Boolean?,
    val isSpammer: Boolean?,
    val isFraud: Boolean?,
    val callDateTime: Long?,
    val analyzeEnvironmentLaunched: Boolean,
    val touchIdDomainState: String?,
    val isBadRegion: Boolean?,
) : BasePreferences() {

    /**
     * EMPTY is a getter rather than a stored value, so each access builds a new instance.
     */
    companion object {
        // A fresh instance with every field at its zero, empty or null value
        @OptIn(ExperimentalTime::class)
        val EMPTY: MainPreferences
            get() = MainPreferences(
                deltaConfigUpdateTime = Duration.ZERO,
                previousExecSessionId = "",
                execSessionIdUpdateTime = Duration.ZERO,
                eventsCounter = 0,
                secureDeviceTagRefreshTimestamp = 0L,
                connectionsEventRefreshTimestamp = 0L,
                appScanUuid = "",
                appScanPart = 0,
                reportedAppPackageList = "",
                isFullAppScanCompleted = false,
                lastAppScanningTimestamp = 0L,
                lastAppScanCompleted = false,
                lastFullScanTimestamp = 0L,
                cacheId = null,
                phoneNumber = null,
                isInContactList = null,
                isSpammer = null,
                isFraud = null,
                callDateTime = null,
                analyzeEnvironmentLaunched = false,
                touchIdDomainState = null,
                isBadRegion = null,
            )
    }
}
