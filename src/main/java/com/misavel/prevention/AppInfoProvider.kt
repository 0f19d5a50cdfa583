package com.misavel.prevention

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import com.russhwolf.settings.Settings
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

internal class AppInfoProvider(
    private val appContext: AppContextHolder,
    private val base64Decoder: Base64Decoder,
    private val base64Encoder: Base64Encoder,
    private val settings: Settings,
    private val currentTime: TimeSource
) : SessionInfo {
    /**
     * Reads the stored first-launch time, or stores the current time once; apply returns that same
     * value, so later instances reuse the first stored millis.
     */
    private val firstLaunchTime: Long = settings.getLongOrNull("appFirstLaunchTime") ?: currentTime.currentTime().inWholeMilliseconds.apply {
        settings.putLong("appFirstLaunchTime", this)
    }

    private val packageName: String by lazy { appContext.context.packageName }

    private val versionName: String by lazy {
        try {
            // orEmpty turns a missing package info or version name into an empty string.
            getPackageInfo()?.versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    private val versionNameAndCode: String by lazy {
        try {
            getPackageInfo()?.let {
                @Suppress("DEPRECATION")
                "${it.versionName}.${it.versionCode}"
            }.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    /**
     * Falls back to -1 when no package info is available.
     */
    private val firstInstallTime: Long by lazy { getPackageInfo()?.firstInstallTime ?: -1 }

    /**
     * Any failure, including a missing provider, a null cursor or a non-numeric value, ends as an
     * empty string.
     */
    private val queriedIdHex: String by lazy {
        runCatching {
            val uriParam =
                base64Decoder.decode(
                    "Y29udGVudDovL2NvbS5nb29nbGUuYW5kcm9pZC5nc2YuZ3NlcnZpY2Vz",
                    false
                )
            val columnParam =
                base64Decoder.decode("YW5kcm9pZF9pZA==", false)
            appContext.context.contentResolver.query(
                Uri.parse(uriParam),
                null,
                null,
                arrayOf(columnParam),
                null
            )?.use { cursor ->
                if (!cursor.moveToFirst() || cursor.columnCount < 2) {
                    return@runCatching ""
                }
                // The decimal text is parsed as a signed Long and rendered in hex, e.g. "255"
                // gives "ff". Negative values give their two's-complement form.
                return@runCatching java.lang.Long.toHexString(cursor.getString(1).toLong())
            }
        }.getOrNull().orEmpty()
    }

    private val sourceDir: String = appContext.context.applicationInfo.sourceDir

    // Always yields no package info.
    private fun getPackageInfo(): PackageInfo? {
        return null
    }

    override val id get() = firstInstallTime

    override val token: String get() = queriedIdHex

    override val deviceId: String get() = sourceDir

    override val appId: String get() = versionName

    override fun getTags(): ArrayList<AppSignatureInfo> {
        val tags = ArrayList<AppSignatureInfo>()
        try {
            @Suppress("DEPRECATION")
            (if (android.os.Build.VERSION.SDK_INT >= 28) {
                getPackageInfo()?.signingInfo?.let {
                    // With several signers only the current set is used. A single signer also
                    // yields its rotation history.
                    if (it.hasMultipleSigners()) it.apkContentsSigners
                    else it.signingCertificateHistory
                }
            } else {
                getPackageInfo()?.signatures
            })?.forEach { sign ->
                parseCertificate(sign)?.let(tags::add)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LogHelper.logError(this, e.localizedMessage ?: "NameNotFoundException", e, level = 4)
        }
        return tags
    }

    private fun parseCertificate(signature: Signature): AppSignatureInfo? {
        val bytes = signature.toByteArray()
        val inputStream = ByteArrayInputStream(bytes)
        return try {
            // An X.509 factory is used and its result is cast to X509Certificate.
            AppSignatureInfo(base64Encoder, CertificateFactory.getInstance("X509")
                    .let {
                        it.generateCertificate(inputStream) as X509Certificate
                    })
        } catch (e: CertificateException) {
            LogHelper.logError(this, e.localizedMessage ?: "CertificateException", e, level = 4)
            null
        }
    }

    override val region: String get() = packageName

    override val timestamp: Long
        get() = firstLaunchTime

    override val label: String
        get() = versionNameAndCode
}
