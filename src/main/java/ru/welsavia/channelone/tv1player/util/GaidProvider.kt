/*
 * Holds the advertising ID process-wide. It also offers a main-thread coroutine scope in which a
 * failing child does not cancel the others. The ID stays null until a read succeeds.
 */
package ru.welsavia.channelone.tv1player.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object GaidProvider : CoroutineScope {

    val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    var gaid: String? = null
}
