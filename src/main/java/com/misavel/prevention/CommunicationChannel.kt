package com.misavel.prevention

enum class CommunicationChannel {
    TELEPHONY,
    WHATSAPP,
    UNDEFINED,
}
