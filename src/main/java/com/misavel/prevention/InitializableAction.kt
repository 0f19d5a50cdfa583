package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Абстрактное действие инициализации.
 *
 * @param requestContext       [RequestContext]
 * @param configManager        [ConfigManager]
 * @param preferencesStore     [PreferencesStore]
 * @param dispatcher           [CoroutineDispatcher]
 * @param timeStampProvider    [Int]
 */
internal abstract class InitializableAction(
    configManager: ConfigManager,
    requestContext: EventContext,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    timeStampProvider: Int
) : BaseCoroutineTask(configManager, requestContext, preferencesStore, dispatcher) {

    /**
     * Модель данных инициализации.
     *
     * @property resultCallback [ResultCallback]
     */
    data class Init(val resultCallback: ResultCallback?) : BaseEvent3()
}
