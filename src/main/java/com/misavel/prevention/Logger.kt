package com.misavel.prevention

/**
 * The log sink under its other name; Logger2 declares its levels.
 */
typealias Logger = Logger2
