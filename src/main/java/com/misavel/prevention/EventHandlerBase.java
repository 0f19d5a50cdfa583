/*
 * Abstract subclass of BaseEventHandler that adds only a constructor, which hands the config
 * manager, parameters manager, preferences syncer and coroutine dispatcher up to it.
 */
package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class EventHandlerBase extends BaseEventHandler {
    public EventHandlerBase(ConfigManager _configManager, EventCommonParametersManager eventCounter, PreferencesSyncer preferencesSyncer, CoroutineDispatcher coroutineDispatcher, int eventsBufferSize) {
        super(_configManager, eventCounter, preferencesSyncer, coroutineDispatcher);
    }
}
