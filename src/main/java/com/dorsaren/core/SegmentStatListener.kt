package com.dorsaren.core

/**
 * Gets the statistics of each segment the core reports, on the main thread.
 */
typealias SegmentStatListener = (SegmentStat) -> Unit
