/*
 * Wraps one KfpResult in a BaseEvent3 subclass, holding it unchanged.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

class KfpResultEvent(
    val result: KfpResult,
) : BaseEvent3()
