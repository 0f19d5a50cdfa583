/*
 * Wraps an emitter of RuStoreInstallationEvent values as one held dependency.
 */
package ru.rustore.sdk.pay.internal

internal class InstallationDataSourceHolder(
    val dataSource: EventEmitter<RuStoreInstallationEvent>,
)
