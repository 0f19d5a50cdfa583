// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.config

import android.content.Context
import android.content.pm.PackageManager

@JvmInline
value class SdkType(val value: String) {
    companion object {
        val KOTLIN = SdkType("KOTLIN")
    }
}

/** SDK settings passed by wrappers (Flutter, Unity, ...); a plain app gets the defaults. */
data class RuStoreInternalConfig(
    val sdkType: SdkType = SdkType.KOTLIN,
) {
    companion object {
        private const val SDK_TYPE_KEY = "type"
        private const val SDK_TYPE_META_DATA = "ru.rustore.sdk.type"

        fun fromMap(map: Map<String, Any?>): RuStoreInternalConfig =
            (map[SDK_TYPE_KEY] as? String)?.let { RuStoreInternalConfig(SdkType(it)) } ?: RuStoreInternalConfig()

        /** Reads the SDK type from the application's meta-data, if it declares one. */
        fun create(context: Context): RuStoreInternalConfig {
            val type = runCatching {
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData
                    ?.getString(SDK_TYPE_META_DATA)
            }.getOrNull()
            return type?.let { RuStoreInternalConfig(SdkType(it)) } ?: RuStoreInternalConfig()
        }
    }
}
