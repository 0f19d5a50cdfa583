package ru.rustore.sdk.pay.internal

internal data class PackageCheckResult(val isInstalled: Boolean)
