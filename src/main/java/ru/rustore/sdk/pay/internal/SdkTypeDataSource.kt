package ru.rustore.sdk.pay.internal

import android.content.Context

internal class SdkTypeDataSource(val context: Context)
