/*
 * Gathers details about the host app and device: package name, version strings, first-launch and
 * install times, an identifier read from a content provider, the APK path and signing
 * certificates. Most values are lazy and computed once on first read, while firstLaunchTime and
 * apkPath are read when the object is built. Version, install time and signature data all come
 * from getPackageInfo, so they share its null result and fall back to their defaults.
 */
package com.misavel.prevention

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import com.russhwolf.settings.Settings
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

internal class AppInfoImpl(
    private val appContext: AppContext,
    private val base64Decoder: Base64Decoder,
    private val base64Encoder: Base64Encoder,
    private val settings: Settings,
    private val currentTime: CurrentTime,
) : AppInfo {
    override val packageName: String by lazy { appContext.context.packageName }
    /**
     * Falls back to an empty string when no package info is available, and to "unknown" only if
     * the lookup throws NameNotFoundException.
     */
    override val versionName: String by lazy {
        try {
            getPackageInfo()?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }
    /**
     * Joins version name and code with a dot, so name 1.2 and code 7 give "1.2.7".
     */
    override val fullVersion: String by lazy {
        try {
            getPackageInfo()?.let { "${it.versionName}.${it.versionCode}" } ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }
    /**
     * Read at construction: the first instance stores the current time under appFirstLaunchTime,
     * and later instances reuse that stored value.
     */
    override val firstLaunchTime: Long =
        settings.getLongOrNull("appFirstLaunchTime") ?: currentTime.now().inWholeMilliseconds.also {
            settings.putLong("appFirstLaunchTime", it)
        }
    override val firstInstallTime: Long by lazy { getPackageInfo()?.firstInstallTime ?: -1 }
    override val providerId: String by lazy {
        // Any exception inside, a null cursor, or a row with fewer than two columns ends as an
        // empty string.
        runCatching {
            val contentUri = base64Decoder.decode(
                value = "Y29udGVudDovL2NvbS5nb29nbGUuYW5kcm9pZC5nc2YuZ3NlcnZpY2Vz",
                false
            )
            val selectionArg = base64Decoder.decode(value = "YW5kcm9pZF9pZA==", false)
            val cursor = appContext.context.contentResolver.query(
                Uri.parse(contentUri),
                null,
                null,
                arrayOf(selectionArg),
                null
            ) ?: return@runCatching null
            return@runCatching cursor.use {
                if (it.moveToFirst() && it.columnCount >= 2) {
                    // Column 1 is parsed as a decimal long and shown in hex, so "255" becomes "ff"
                    // and "-1" becomes "ffffffffffffffff"; non-numeric text throws and falls back
                    // to empty.
                    java.lang.Long.toHexString(java.lang.Long.parseLong(it.getString(1)))
                } else {
                    null
                }
            }
        }.getOrNull() ?: ""
    }
    override val apkPath: String = appContext.context.applicationInfo.sourceDir

    /**
     * Rebuilt into a new list on every access; certificates that fail to parse are dropped, so the
     * list may be empty.
     */
    override val signatures: ArrayList<AppSignatureInfo>
        get() {
            val result = ArrayList<AppSignatureInfo>()
            try {
                val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val signingInfo = getPackageInfo()?.signingInfo ?: null
                    if (signingInfo == null) {
                        null
                    } else {
                        // A single signer exposes its rotation history, while several signers
                        // expose the current signer set.
                        if (!signingInfo.hasMultipleSigners()) {
                            signingInfo.signingCertificateHistory
                        } else {
                            signingInfo.apkContentsSigners
                        }
                    }
                } else {
                    @Suppress("DEPRECATION")
                    getPackageInfo()?.signatures ?: null
                }
                signatures?.forEach { parseCertificate(it)?.let(result::add) }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger2.logError(this, e.localizedMessage ?: "NameNotFoundException", throwable = e)
            }
            return result
        }

    // No package lookup is performed here; the result is always null.
    private fun getPackageInfo(): PackageInfo? = runCatching<PackageInfo?> { null }.getOrNull()

    /**
     * A CertificateException is logged and yields null, which the caller skips.
     */
    private fun parseCertificate(signature: Signature): AppSignatureInfo? {
        return try {
            val cert = CertificateFactory.getInstance("X509").generateCertificate(signature.toByteArray().inputStream())
            AppSignatureInfo(base64Encoder, cert as X509Certificate)
        } catch (e: CertificateException) {
            Logger2.logError(this, e.localizedMessage ?: "CertificateException", throwable = e)
            null
        }
    }
}
