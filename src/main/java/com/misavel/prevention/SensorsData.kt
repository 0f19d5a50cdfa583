/*
 * Plain holder of one sensor's reported properties, with no behavior.
 */
package com.misavel.prevention

internal data class SensorsData(
	val reportingMode: Int,
	val name: String,
	val power: Float,
	val resolution: Float,
	val stringType: String,
	val type: Int,
	val vendorName: String,
	val version: Int
)
