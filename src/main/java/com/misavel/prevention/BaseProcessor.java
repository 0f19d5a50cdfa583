/*
 * Abstract collector base that forwards handler, scope, preferences source and dispatcher to
 * BaseCollector, and nests a Tag event type.
 */
package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class BaseProcessor extends BaseCollector {

    public BaseProcessor(ActionHandler actionHandler, BaseScope baseScope, PreferencesSyncer preferencesProvider, CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(actionHandler, baseScope, preferencesProvider, coroutineDispatcher);
    }

    public static final class Tag extends Event2 {}
}
