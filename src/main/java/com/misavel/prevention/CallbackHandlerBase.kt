package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base for handlers whose Init carries an untyped callback. It uses the default dispatcher unless
 * another is given.
 */
internal abstract class CallbackHandlerBase(
    configManager: ConfigManager,
    commonParametersManager: CommonParametersProvider,
    preferencesManager: PreferencesStore,
    dispatcher: CoroutineDispatcher = getDefaultDispatcher()
) : BaseEventProcessor(
    configManager,
    commonParametersManager,
    preferencesManager,
    dispatcher
) {
    /**
     * The callback takes Any, so subclasses' result types are not checked here.
     */
    data class Init(
        val resultCallback: ((Any) -> Unit)?
    ) : Event()
}
