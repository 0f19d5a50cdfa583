/*
 * Keeps an Android Context; the class declares no members of its own.
 */
package ru.rustore.sdk.billingclient.data.datasource

import android.content.Context

internal class SignatureDataSource(private val context: Context)
