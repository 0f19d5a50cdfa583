package com.misavel.prevention

/**
 * Converts CommunicationChannel to and from Int using the supplied functions.
 */
internal class FunctionalConfigEntry(
    serialName: String,
    serializeFn: (CommunicationChannel) -> Int,
    deserializeFn: (Int) -> CommunicationChannel?
) : EnumIntSerializer<CommunicationChannel>(serialName, serializeFn, deserializeFn)
