// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.os.Build
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode

internal class CurrentVersionRepository(private val context: Context) {
    fun get(): VersionCode {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return VersionCode(if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong())
    }
}
