// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object RuStoreUtils {

    internal const val RUSTORE_PACKAGE_NAME = "ru.vk.store"

    fun isRuStoreInstalled(context: Context): Boolean = context.isAppInstalled(RUSTORE_PACKAGE_NAME)

    fun openRuStore(context: Context) {
        open(context, Uri.parse("rustore://apps.rustore.ru/app/${context.packageName}"))
    }

    fun openRuStoreAuthorization(context: Context) {
        open(context, Uri.parse("rustore://auth"))
    }

    fun openRuStoreDownloadInstruction(context: Context) {
        open(context, Uri.parse("https://www.rustore.ru/instruction.html"))
    }

    private fun open(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing can show the page on this device.
        }
    }
}

fun Context.isAppInstalled(packageName: String): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
