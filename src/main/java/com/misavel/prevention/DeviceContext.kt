/*
 * Bundles a timestamp, a clock, two device tags and environment data in one read-only holder.
 */
package com.misavel.prevention

class DeviceContext(
    val timestamp: Long,
    val currentTime: Clock,
    val unsecureDeviceTag: String,
    val secureDeviceTagProvider: SecureDeviceTagProvider,
    val environmentData: DeviceInfo2
)
