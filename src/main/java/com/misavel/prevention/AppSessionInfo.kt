/*
 * Wraps a SessionInfo, a time source and a device tag as an EventRecord, capturing most values
 * once at construction and exposing them through the interface's properties under different names,
 * such as userId returning the session token and timezone the OS release. Only durationMs and
 * batteryLevel read the time source again on each access.
 */
package com.misavel.prevention

import android.os.Build
import android.os.SystemClock

internal class AppSessionInfo(
    private val appInfo: SessionInfo,
    private val currentTime: Time,
    override val deviceTag: String
) : EventRecord {
    private val appVersionName = appInfo.token
    private val platform = "Android"

    private val osVersion: String = Build.VERSION.RELEASE
    private val sdkName = "KfpMobileKit"

    init {
        // the value is not used
        IdUtils.isInternalIdEnabled
    }

    private val sdkVersion = "5.6.2.7"

    private val appName = appInfo.region

    private val installerPackage = appInfo.label

    private val appInstaller = appInfo.appId

    private val appStartTimeMs = appInfo.id
    /**
     * Milliseconds since boot, taken once at construction and later returned by flags.
     */
    private val createdRealtime = SystemClock.elapsedRealtime()
    /**
     * Time-source reading minus milliseconds since boot, which gives the time source's value at
     * boot: a reading of 1,000,000 with 200,000 since boot gives 800,000.
     */
    private val uptimeOffset: Long = currentTime.currentTime().inWholeMilliseconds - createdRealtime


    override val userId: String
        get() = appVersionName
    override val sessionId: String
        get() = sdkVersion
    override val createdAt: Long
        get() = appStartTimeMs
    override val appVersion: String
        get() = sdkName
    override val durationMs: Long?
        get() = if (appStartTimeMs > 0) currentTime.currentTime().inWholeMilliseconds - appStartTimeMs else null
    override val packageName: String
        get() = platform
    override val screenSize: String
        get() = appName
    override val networkType: String
        get() = installerPackage
    override val locale: String
        get() = appInstaller
    override val timezone: String
        get() = osVersion
    override val totalMemory: Long
        get() = uptimeOffset
    override val flags: Long
        get() = createdRealtime
    /**
     * Milliseconds elapsed since appInfo.timestamp, recomputed on each read and never null.
     */
    override val batteryLevel: Long?
        get() = currentTime.currentTime().inWholeMilliseconds - appInfo.timestamp
}
