/*
 * Base for collectors that forward their handler, scope, preferences syncer and dispatcher to
 * BaseCollector. Also defines the InitState message, which carries an optional result callback.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class InitStateBase(
    actionHandler: ActionHandler,
    baseScope: BaseScope,
    preferencesSyncer: PreferencesSyncer,
    dispatcher: CoroutineDispatcher,
    priority: Int,
) : BaseCollector(actionHandler, baseScope, preferencesSyncer, dispatcher) {

    /**
     * Init message with an optional result callback.
     * @property resultCallback - result callback
     */
    class InitState(val resultCallback: ResultCallback?) :
        Event2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitState) return false
            // Two InitState messages are equal only when their callbacks are equal, including both
            // being null.
            return resultCallback == other.resultCallback
        }

        override fun hashCode(): Int {
            // A null callback hashes to 0, consistent with equals.
            return resultCallback?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Init(resultCallback=$resultCallback)"
        }
    }
}
