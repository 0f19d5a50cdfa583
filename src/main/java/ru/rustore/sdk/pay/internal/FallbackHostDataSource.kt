package ru.rustore.sdk.pay.internal

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Remembers whether requests go to the fallback host.
 */
internal class FallbackHostDataSource {
    val isFallbackActive = AtomicBoolean(false)
}
