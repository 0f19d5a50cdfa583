/*
 * Wraps a KfpResult so it can travel as an Event2.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

internal class ResultEvent(val result: KfpResult) : Event2()
