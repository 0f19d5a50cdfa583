/*
 * Holds the DRM scheme, license URL and key-request properties for a protected stream.
 */
package ru.welsavia.channelone.tv1player.entities

public class DrmInfo(
    val drmScheme: String,
    val drmLicenseUrl: String,
    val drmKeyRequestProperties: Array<String>,
    isDrmMultiSession: Boolean,
)
