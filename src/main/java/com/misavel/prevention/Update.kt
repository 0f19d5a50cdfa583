/*
 * Data class carrying a url and clientId as a BaseEvent3 subtype.
 */
package com.misavel.prevention

internal data class Update(
	val url: String,
	val clientId: String,
) : BaseEvent3()
