/*
 * Turns Retrofit's callback-based Call into suspending functions: each one enqueues the call and
 * suspends until onResponse or onFailure resumes it. Socket timeouts become
 * HttpRequestException(504), unknown hosts become HttpRequestException(404), and any other failure
 * is rethrown unchanged. await hands back only the body, while awaitResponse hands back the whole
 * Response. Because suspendCoroutine does not react to cancellation, a cancelled caller leaves the
 * call running until a callback fires.
 */
package ru.welsavia.channelone.tv1player.util

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Suspends until the call completes and returns its body; fails on an empty body.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> Call<T>.await(): T = suspendCoroutine { continuation ->

    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            // Callers get one exception type for timeouts, DNS failures and HTTP error responses.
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

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // Retrofit's body() is null for a successful empty response such as 204, so that
                // case resumes with the "Empty data" exception.
                response.body()?.let {
                    continuation.resume(response.body()!!)
                } ?: continuation.resumeWithException(Exception("Empty data"))
            } else {
                // A non-2xx code, for example 401, is resumed as HttpRequestException(401), and
                // the error body is not read.
                continuation.resumeWithException(HttpRequestException(response.code()))
            }
        }
    })
}

/**
 * Applies the same failure mapping as await, but a successful response with a null body is
 * returned as is instead of failing.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> Call<T>.awaitResponse(): Response<T> =
    suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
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

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    continuation.resume(response)
                } else {
                    // Only 2xx responses reach the caller; for example, a 500 surfaces as
                    // HttpRequestException(500).
                    continuation.resumeWithException(HttpRequestException(response.code()))
                }
            }
        })
    }
