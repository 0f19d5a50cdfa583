/*
 * Completes a CancellableContinuation with the Response of a Call<Any>, using the same mapping as
 * awaitResponse. A 2xx response resumes normally; error codes and network failures resume with
 * exceptions.
 */
package ru.welsavia.channelone.tv1player.util

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RetrofitExtendsAwaitResponseCancellableClosure2x1(
    private val continuation: CancellableContinuation<Response<Any>>
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            continuation.resume(response)
        } else {
            // A non-2xx code such as 503 becomes HttpRequestException(503).
            continuation.resumeWithException(HttpRequestException(response.code()))
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // SocketTimeoutException gives 504 and UnknownHostException gives 404; any other Throwable
        // passes through unchanged.
        when (t) {
            is SocketTimeoutException -> {
                continuation.resumeWithException(HttpRequestException(StatusCodes.GATEWAY_TIMEOUT_504))
            }
            is UnknownHostException -> {
                continuation.resumeWithException(HttpRequestException(StatusCodes.NOT_FOUND_404))
            }
            else -> {
                continuation.resumeWithException(t)
            }
        }
    }
}
