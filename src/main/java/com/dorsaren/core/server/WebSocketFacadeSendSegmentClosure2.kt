/*
 * Wraps a facade as a suspending callback that forwards each binary segment to the facade's
 * server.
 */
package com.dorsaren.core.server

class WebSocketFacadeSendSegmentClosure2(
    private val facade: WebSocketFacade,
) : suspend (BinaryData) -> Unit {
    override suspend fun invoke(data: BinaryData) {
        facade.server.send(data)
    }
}
