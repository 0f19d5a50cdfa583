/*
 * Declares an empty module-internal singleton object with no members.
 */
package com.dorsaren.core.metrics

internal object DummyTimeMilestoneMeasurer
