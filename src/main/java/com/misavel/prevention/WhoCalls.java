/*
 * Abstract collector base for the WhoCalls feature, nesting NotStarted, the event that
 * WhoCallsHandler logs instead of processing.
 */
package com.misavel.prevention;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class WhoCalls extends BaseCollector {
    public WhoCalls(ActionHandler actionHandler, BaseScope baseScope, PreferencesSyncer preferencesProvider, CoroutineDispatcher coroutineDispatcher, int maxMemory) {
        super(actionHandler, baseScope, preferencesProvider, coroutineDispatcher);
    }

    public static final class NotStarted extends Event2 {
    }
}
