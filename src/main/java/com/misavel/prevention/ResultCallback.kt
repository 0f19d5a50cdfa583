package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

/**
 * Where a component reports the outcome of its work to the caller that started it.
 */
typealias ResultCallback = (KfpResult) -> Unit
