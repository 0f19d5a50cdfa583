package ru.ralveto.sdk

/**
 * Callback без лога. Передаёт результат KFP в исходный callback.
 *
 * @param callback исходный callback
 */
class ForwardingKfpCallback(
    private val callback: GidSdkCallback
) : (Boolean, Throwable?) -> Unit {

    /**
     * Forwards the result unchanged and logs nothing.
     */
    override fun invoke(success: Boolean, throwable: Throwable?) {
        callback.invoke(success, throwable)
    }
}
