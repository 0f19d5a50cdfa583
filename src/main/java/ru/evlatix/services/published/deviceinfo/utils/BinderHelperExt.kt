/*
 * Runs a block each time a binder helper reports one chosen state, collecting in a coroutine
 * launched on the receiver scope.
 */
package ru.evlatix.services.published.deviceinfo.utils

import android.os.IInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.entities.BinderState

fun <T: IInterface> CoroutineScope.repeatOnState(
    helper: BinderHelper<T>,
    binderState: BinderState,
    block: suspend (BinderHelper<T>) -> Unit,
) {
    // The block runs to completion before the next matching state is collected, and collection
    // ends when the scope is cancelled.
    helper.binderStateFlow
        .filter { it == binderState }
        .onEach { block(helper) }
        .launchIn(this@repeatOnState)
}
