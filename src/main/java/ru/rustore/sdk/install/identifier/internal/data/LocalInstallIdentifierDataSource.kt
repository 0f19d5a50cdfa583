/*
 * Holds the SharedPreferences that the install identifier repository reads and writes.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.SharedPreferences

internal class LocalInstallIdentifierDataSource(
    val sharedPreferences: SharedPreferences
)
