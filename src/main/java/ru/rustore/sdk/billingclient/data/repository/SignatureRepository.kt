/*
 * Keeps a SignatureDataSource; the class declares no members of its own.
 */
package ru.rustore.sdk.billingclient.data.repository

import ru.rustore.sdk.billingclient.data.datasource.SignatureDataSource

internal class SignatureRepository(private val dataSource: SignatureDataSource)
