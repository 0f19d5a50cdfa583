/*
 * Builds one process-wide object graph for the install identifier SDK from an application Context.
 * The companion keeps a single locator. Every dependency is a lazy property built on first read,
 * so reading installIdentifierClient creates the controller, then both use cases, then the
 * repositories below them. Each lazy yields one instance per locator, so both use cases share the
 * same local repository and current version repository.
 */
package ru.rustore.sdk.install.identifier.internal.di

import android.content.Context
import android.content.SharedPreferences
import ru.rustore.sdk.install.identifier.InstallIdentifierClient
import ru.rustore.sdk.install.identifier.internal.InstallIdentifierController
import ru.rustore.sdk.install.identifier.internal.data.CurrentVersionRepository
import ru.rustore.sdk.install.identifier.internal.data.InstallIdentifierProvider
import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierDataSource
import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierMapper
import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.RemoteInstallIdentifierDataSource
import ru.rustore.sdk.install.identifier.internal.data.RemoteInstallIdentifierMapper
import ru.rustore.sdk.install.identifier.internal.data.RemoteInstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.domain.GetInstallationIdUseCase
import ru.rustore.sdk.install.identifier.internal.domain.UpdateInstallIdentifierUseCase

internal class ServiceLocator(val applicationContext: Context) {

    companion object ServiceLocatorInstanceFactory {
        /**
         * Volatile lets the lock-free first read in getInstance see an instance that another
         * thread has already stored.
         */
        @Volatile
        private var _instance: ServiceLocator? = null

        /**
         * Double-checked locking: the outer read skips the lock once an instance is set, and the
         * inner read stops two racing threads from each building a locator. Only the first
         * caller's Context is kept; later arguments are ignored.
         */
        fun getInstance(applicationContext: Context): ServiceLocator = _instance ?: synchronized(this) {
            _instance ?: createInstance(applicationContext).also {
                _instance = it
            }
        }

        private fun createInstance(applicationContext: Context): ServiceLocator {
            return ServiceLocator(applicationContext)
        }
    }

    // presentation

    val installIdentifierClient by lazy {
        InstallIdentifierClient(installIdentifierController)
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * controller.
     */
    private val installIdentifierController by lazy {
        InstallIdentifierController(
            updateInstallIdentifierUseCase = updateInstallIdentifierUseCase,
            getInstallationIdUseCase = getInstallationIdUseCase
        )
    }

    // data

    private val sharedPreferences: SharedPreferences by lazy {
        // MODE_PRIVATE keeps the preferences file readable only by this app. The file name must
        // stay fixed, or values stored earlier will not be found again.
        applicationContext.getSharedPreferences("InstallIdentifierPrefs", Context.MODE_PRIVATE)
    }

    private val localInstallIdentifierDataSource by lazy {
        LocalInstallIdentifierDataSource(
            sharedPreferences = sharedPreferences
        )
    }

    private val localInstallIdentifierRepository by lazy {
        LocalInstallIdentifierRepository(
            dataSource = localInstallIdentifierDataSource,
            mapper = LocalInstallIdentifierMapper()
        )
    }

    private val installIdentifierProvider by lazy {
        InstallIdentifierProvider()
    }

    /**
     * Only the update use case reaches this remote chain; the get use case reads only local and
     * version data.
     */
    private val remoteInstallIdentifierDataSource by lazy {
        RemoteInstallIdentifierDataSource(
            installIdentifierProvider = installIdentifierProvider,
            context = applicationContext
        )
    }

    private val remoteInstallIdentifierRepository by lazy {
        RemoteInstallIdentifierRepository(
            remoteInstallDataSource = remoteInstallIdentifierDataSource,
            mapper = RemoteInstallIdentifierMapper()
        )
    }

    private val currentVersionRepository by lazy {
        CurrentVersionRepository(
            context = applicationContext
        )
    }

    // domain

    private val updateInstallIdentifierUseCase by lazy {
        UpdateInstallIdentifierUseCase(
            localInstallIdentifierRepository = localInstallIdentifierRepository,
            remoteInstallIdentifierRepository = remoteInstallIdentifierRepository,
            currentVersionRepository = currentVersionRepository
        )
    }

    private val getInstallationIdUseCase by lazy {
        GetInstallationIdUseCase(
            localInstallIdentifierRepository = localInstallIdentifierRepository,
            currentVersionRepository = currentVersionRepository
        )
    }
}
