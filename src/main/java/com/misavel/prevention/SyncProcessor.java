/*
 * Abstract collector base passing handler, scope, preferences source and dispatcher unchanged to
 * BaseCollector.
 */
package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class SyncProcessor extends BaseCollector {
    public SyncProcessor(ActionHandler actionHandler, BaseScope baseScope, PreferencesSyncer preferencesProvider, CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(actionHandler, baseScope, preferencesProvider, coroutineDispatcher);
    }
}
