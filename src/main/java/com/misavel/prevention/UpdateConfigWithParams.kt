/*
 * Event holding a path and an authority, either of which may be null.
 */
package com.misavel.prevention

internal data class UpdateConfigWithParams(val path: String?, val authority: String?) : BaseEvent() {}
