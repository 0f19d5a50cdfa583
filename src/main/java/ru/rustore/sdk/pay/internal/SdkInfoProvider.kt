/*
 * Builds SdkInfo from the SDK type in the internal config, which is created from the type data
 * source's context.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.core.config.RuStoreInternalConfig

internal class SdkInfoProvider(
    sdkNameDataSource: SdkNameDataSource,
    sdkTypeDataSource: SdkTypeDataSource,
    sdkVersionDataSource: SdkVersionDataSource,
) {
    val sdkTypeDataSource: SdkTypeDataSource = sdkTypeDataSource

    /**
     * A new config is created on every call, so the SDK type is never cached here.
     */
    fun getSdkInfo(): SdkInfo {
        val sdkTypeDataSource = sdkTypeDataSource
        val config = RuStoreInternalConfig.create(sdkTypeDataSource.context)
        val stringValue = config.sdkType.value

        return SdkInfo(stringValue)
    }
}
