package com.misavel.prevention

class CommunicationChannelDecoder : Function1<Int, CommunicationChannel?> {

    /**
     * Unrecognised codes map to UNDEFINED, so this never returns null.
     */
    override fun invoke(code: Int): CommunicationChannel? = when (code) {
        0 -> CommunicationChannel.TELEPHONY
        1 -> CommunicationChannel.WHATSAPP
        else -> CommunicationChannel.UNDEFINED
    }
}
