/*
 * Declares a class with no constructor parameters and no members.
 */
package ru.rustore.sdk.billingclient.data.datasource

internal class TimeDataSource
