package ru.rustore.sdk.pay.internal

internal interface SdkVersionDataSource
