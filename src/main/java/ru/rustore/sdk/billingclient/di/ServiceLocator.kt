/*
 * Lazily assembles and holds one shared graph of billing objects. The JSON converter and HTTP
 * client feed the token API, data sources and mappers feed repositories, and those feed the token
 * interactor and user-id use case that callers read. Each dependency is built on first access and
 * then reused, so smartPayTokenRepository and timeDataSource are shared by several consumers.
 * setContext must run before anything first reaches the signature data source.
 */
package ru.rustore.sdk.billingclient.di

import android.content.Context
import com.google.gson.GsonBuilder
import java.lang.ref.WeakReference
import ru.rustore.sdk.billingclient.SuperAppTokenProvider
import ru.rustore.sdk.billingclient.data.RuStoreAppPayTokenProvider
import ru.rustore.sdk.billingclient.data.datasource.LocalSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.data.datasource.RemoteSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.data.datasource.SignatureDataSource
import ru.rustore.sdk.billingclient.data.datasource.TimeDataSource
import ru.rustore.sdk.billingclient.data.mapper.SignatureMapper
import ru.rustore.sdk.billingclient.data.mapper.SmartPayTokenMapper
import ru.rustore.sdk.billingclient.data.network.OkHttpClientFactory
import ru.rustore.sdk.billingclient.data.network.SmartPayTokenApi
import ru.rustore.sdk.billingclient.data.repository.SignatureRepository
import ru.rustore.sdk.billingclient.data.repository.SmartPayTokenRepository
import ru.rustore.sdk.billingclient.data.repository.TimeRepository
import ru.rustore.sdk.billingclient.domain.SmartPayTokenInteractor
import ru.rustore.sdk.billingclient.domain.usecase.GetUserIdWithoutRuStoreUseCase
import ru.rustore.sdk.billingclient.domain.usecase.IsSmartPayTokenExpiredUseCase

internal class ServiceLocator {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
         * ServiceLocator.
         */
        val instance: ServiceLocator by lazy {
            ServiceLocator()
        }
    }

    /**
     * Held weakly so the locator does not itself keep the Context alive; it is null until
     * setContext and yields null once the referent is collected.
     */
    private var context: WeakReference<Context>? = null

    // No provider is kept: reads always give null and writes are ignored.
    var superAppTokenProvider: SuperAppTokenProvider?
        get() = null
        set(value) {}

    private val gson by lazy {
        GsonBuilder()
            .create()
    }

    private val okHttpClient by lazy {
        OkHttpClientFactory.create()
    }

    private val smartPayTokenApi by lazy {
        SmartPayTokenApi(okHttpClient, gson)
    }

    private val remoteSmartPayTokenDataSource by lazy {
        RemoteSmartPayTokenDataSource(smartPayTokenApi)
    }

    private val localSmartPayTokenDataSource by lazy {
        LocalSmartPayTokenDataSource()
    }

    private val signatureDataSource by lazy {
        // Throws IllegalArgumentException if setContext was never called or the Context was
        // already collected on first read; after one success, later setContext calls no longer
        // affect this instance.
        SignatureDataSource(requireNotNull(context?.get()))
    }

    private val smartPayTokenMapper by lazy {
        SmartPayTokenMapper()
    }

    private val signatureMapper by lazy {
        SignatureMapper()
    }

    /**
     * The same instance goes to both smartPayTokenRepository and timeRepository.
     */
    private val timeDataSource by lazy {
        TimeDataSource()
    }

    private val smartPayTokenRepository by lazy {
        SmartPayTokenRepository(
            remoteSmartPayTokenDataSource,
            localSmartPayTokenDataSource,
            timeDataSource,
            smartPayTokenMapper,
            signatureMapper,
        )
    }

    private val timeRepository by lazy {
        TimeRepository(timeDataSource)
    }

    private val signatureRepository by lazy {
        SignatureRepository(signatureDataSource)
    }

    private val isSmartPayTokenExpiredUseCase by lazy {
        IsSmartPayTokenExpiredUseCase(timeRepository)
    }

    val ruStoreAppPayTokenProvider by lazy { RuStoreAppPayTokenProvider() }

    /**
     * First access also builds signatureDataSource, so reading this inherits the Context
     * requirement.
     */
    val smartPayTokenInteractor by lazy {
        SmartPayTokenInteractor(
            smartPayTokenRepository,
            signatureRepository,
            isSmartPayTokenExpiredUseCase,
        )
    }

    val getUserIdWithoutRuStoreUseCase by lazy {
        GetUserIdWithoutRuStoreUseCase(smartPayTokenRepository)
    }

    /**
     * Only dependencies not yet created see the new reference.
     */
    fun setContext(context: WeakReference<Context>) {
        this.context = context
    }
}
