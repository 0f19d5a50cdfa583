package ru.evlatix.services.paylib

import android.content.Context

/**
 * Entry to the device's payment service, built once for the app.
 */
class PayLib(val context: Context)
