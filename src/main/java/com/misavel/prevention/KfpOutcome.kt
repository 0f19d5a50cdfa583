package com.misavel.prevention

/**
 * A result handed on to the component waiting for it.
 */
abstract class KfpOutcome : Event2()
