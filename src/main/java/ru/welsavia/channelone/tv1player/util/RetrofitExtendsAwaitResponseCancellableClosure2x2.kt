/*
 * Cancellation handler that cancels the wrapped call whenever invoked, whatever the cause.
 */
package ru.welsavia.channelone.tv1player.util

import retrofit2.Call

class RetrofitExtendsAwaitResponseCancellableClosure2x2(private val call: Call<Any>) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
