/*
 * Gives task subclasses a base that passes its five constructor values unchanged to
 * BaseCoroutineTask typed with TaskState, and defines the Init event, whose result callback may be
 * null.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("MemberVisibilityCanBePrivate")
internal abstract class InitTask(
    configManager: ConfigManager,
    requestContext: RequestContext,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    flags: Int
) : BaseCoroutineTask<TaskState>(
    configManager,
    requestContext,
    preferencesStore,
    dispatcher,
    flags
) {
    data class Init(
        val resultCallback: ResultCallback?
    ) : BaseEvent3()
}
