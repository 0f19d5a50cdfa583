/*
 * Contract for fetching and parsing a remote JSON-RPC config, where each outcome is exactly one
 * ParserResult: the parsed config, or a URL, network or parse failure.
 */
package ru.welsavia.channelone.tv1player.util

import ru.welsavia.channelone.tv1player.api.entries.JsonRpcResult
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

interface ConfigParser {
    suspend fun parse(
        remoteConfigUrl: String,
        apiMustacheResolver: ApiMustacheResolver
    ): ParserResult

    sealed class ParserResult {
        data class Finish(val config: JsonRpcResult) : ParserResult()
        object ParserError : ParserResult()
        object NetworkError : ParserResult()
        object IncorrectUrlError : ParserResult()
    }
}
