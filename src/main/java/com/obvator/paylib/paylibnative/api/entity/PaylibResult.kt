package com.obvator.paylib.paylibnative.api.entity

/**
 * What the payment sheet reports when it closes.
 */
sealed interface PaylibResult
