package ru.vk.store.sdk.review

import android.content.Context
import ru.rustore.sdk.core.config.RuStoreInternalConfig
import ru.vk.store.sdk.analytics.AnalyticsEventProvider
import ru.vk.store.sdk.analytics.event.common.SdkInfoAnalyticsEvent

/**
 * Фабрика для создания экземпляра RuStoreReviewManager.
 *
 * Factory for defining RuStoreReviewManager
*/

@Suppress("UnusedPrivateMember")
object RuStoreReviewManagerFactory  {
    /**
     * Создать RuStoreReviewManager с дефолтной конфигурацией SDK.
     *
     * @param context контекст приложения
     * @return экземпляр RuStoreReviewManager
     *
     * Defines RuStoreReviewManager.
     *
     * @param context application context
     * @return RuStoreReviewManager instance
     */
    fun create(
        context: Context,
        internalConfig: Map<String, Any?>? = null,
    ): RuStoreReviewManager {
        // With no internalConfig, a default RuStoreInternalConfig is used; its sdkType goes only
        // into the analytics event.
        val config = internalConfig
            ?.let { RuStoreInternalConfig.fromMap(it) }
            ?: RuStoreInternalConfig()

        // The analytics event is posted on every create call, before the manager is built, so
        // creating several managers reports several times.
        AnalyticsEventProvider.postAnalyticsEvent(
            context = context,
            packageName = context.packageName,
            analyticsEvent = SdkInfoAnalyticsEvent(
                sdkName = "ru.rustore.sdk:review",
                sdkVersion = "0.1.6",
                sdkType = config.sdkType
            )
        )
        // The application context is used so the manager does not keep the caller's activity
        // alive.
        return RuStoreReviewManager(context.applicationContext)
    }
}
