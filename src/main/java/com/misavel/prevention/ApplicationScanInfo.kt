/*
 * Serializable record of a package's base APK path, optional MD5/SHA-256 digests and timestamp.
 */
package com.misavel.prevention

import kotlinx.serialization.Serializable

@Serializable
public data class ApplicationScanInfo(
    val packageName: String,
    val baseApkPath: String,
    val md5: String?,
    val sha256: String?,
    val timestamp: Long,
)
