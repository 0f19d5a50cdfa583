package ru.welsavia.channelone.tv1player.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun isAndroidTV(context: Context): Boolean {
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

@JvmName("contextIsAndroidTV")
fun Context.isAndroidTV(): Boolean = isAndroidTV(this)

/**
 * Collects in the given scope and hands each value to the action on the main thread.
 */
fun <T> Flow<T>.collectOnMain(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch {
        collect { value -> withContext(Dispatchers.Main) { action(value) } }
    }
