/*
 * Holds a weak Context reference for process-wide access.
 */
package com.misavel.prevention

import android.content.Context
import java.lang.ref.WeakReference

internal object AppContext {
    var contextRef: WeakReference<Context>? = null

    val context: Context
        get() = contextRef?.get()!!
}
