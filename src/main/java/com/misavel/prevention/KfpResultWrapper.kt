/*
 * Carries a KfpResult as one variant of the KfpOutcome hierarchy.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

class KfpResultWrapper(
    val result: KfpResult,
) : KfpOutcome()
