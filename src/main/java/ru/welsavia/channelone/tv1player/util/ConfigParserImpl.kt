/*
 * Downloads a remote config on the IO dispatcher, records a SHA-256 checksum of its body on the
 * mustache resolver, then parses the body with Gson into a JsonRpcResult. The steps run in a fixed
 * order (URL check, fetch, checksum, parse), and each failure returns its own ParserResult early.
 * The checksum is set before parsing, so a body that then fails to parse still updates
 * configCheckSum.
 */
package ru.welsavia.channelone.tv1player.util

import android.webkit.URLUtil
import com.google.gson.Gson
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.welsavia.channelone.tv1player.api.entries.JsonRpcResult
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser.ParserResult
import ru.welsavia.channelone.tv1player.util.ConfigParser.ParserResult.Finish
import ru.welsavia.channelone.tv1player.util.ConfigParser.ParserResult.IncorrectUrlError
import ru.welsavia.channelone.tv1player.util.ConfigParser.ParserResult.NetworkError
import ru.welsavia.channelone.tv1player.util.ConfigParser.ParserResult.ParserError

internal class ConfigParserImpl(private val httpClient: OkHttpClient) :
    ConfigParser {

    override suspend fun parse(
        remoteConfigUrl: String,
        apiMustacheResolver: ApiMustacheResolver
    ): ParserResult = withContext(Dispatchers.IO) {

        // Checked before any network call, so IncorrectUrlError never depends on connectivity.
        if (!URLUtil.isValidUrl(remoteConfigUrl)) {
            return@withContext IncorrectUrlError
        }
        val body = try {
            val request = Request.Builder().url(remoteConfigUrl).build()
            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful)
                return@withContext NetworkError

            response.body?.string() ?: return@withContext ParserError

        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext NetworkError
        }
        val md = MessageDigest.getInstance("SHA-256")
        val digestOut: ByteArray = md.digest(body.toByteArray())
        // BigInteger drops leading zero bytes, so the hex can be shorter than 64 characters; for
        // example, a digest starting 0x00 0x0f gives hex starting "f", which padding restores to
        // "000f".
        val digestHex = BigInteger(1, digestOut).toString(16)
        val checkSum = digestHex.padStart(64, '0')
        apiMustacheResolver.configCheckSum = checkSum
        return@withContext try {
            val config: JsonRpcResult = Gson().fromJson(body, JsonRpcResult::class.java)
            Finish(config)
        } catch (e: Exception) {
            ParserError
        }
    }
}
