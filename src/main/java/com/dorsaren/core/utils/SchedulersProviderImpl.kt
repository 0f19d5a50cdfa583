package com.dorsaren.core.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the handlers run their flows on.
 */
internal class SchedulersProviderImpl {

    val main: CoroutineDispatcher
        get() = Dispatchers.Main

    val backgroundDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default

    fun getIoScheduler(): CoroutineDispatcher = Dispatchers.IO
}
