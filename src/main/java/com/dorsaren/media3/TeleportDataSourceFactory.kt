/*
 * Media3 factory that passes one shared TeleportApi into every data source it builds.
 */
package com.dorsaren.media3

import androidx.media3.datasource.DataSource

import com.dorsaren.core.TeleportApi

/**
 * A [DataSource.Factory] that produces [TeleportDataSource] instances.
 */
class TeleportDataSourceFactory(private val teleportApi: TeleportApi) : DataSource.Factory {
    /**
     * Each call builds a new source, and none are cached.
     */
    override fun createDataSource(): DataSource = TeleportDataSource(teleportApi)
}
