/*
 * Holds a counter that starts at zero; AtomicLong lets threads update it without locks.
 */
package com.dorsaren.core.webview

import java.util.concurrent.atomic.AtomicLong

internal class RequestIdProvider {

    internal val currentRequestId: AtomicLong = AtomicLong(0)

}
