/*
 * Keeps a TimeDataSource; the class declares no members of its own.
 */
package ru.rustore.sdk.billingclient.data.repository

import ru.rustore.sdk.billingclient.data.datasource.TimeDataSource

internal class TimeRepository(private val dataSource: TimeDataSource)
