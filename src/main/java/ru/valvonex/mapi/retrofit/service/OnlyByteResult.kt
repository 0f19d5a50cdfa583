package ru.valvonex.mapi.retrofit.service

import retrofit2.Call

/**
 * A call whose answer is kept as the raw bytes of the body.
 */
typealias OnlyByteResult = Call<ByteArray>
