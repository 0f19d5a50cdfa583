/*
 * Holds a SmartPayTokenApi instance; the class declares no members of its own.
 */
package ru.rustore.sdk.billingclient.data.datasource

import ru.rustore.sdk.billingclient.data.network.SmartPayTokenApi

internal class RemoteSmartPayTokenDataSource(
    private val api: SmartPayTokenApi
)
