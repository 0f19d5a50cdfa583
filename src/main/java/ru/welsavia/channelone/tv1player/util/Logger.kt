/*
 * Logging contract with debug, warning and error calls; one error overload takes a throwable in
 * place of a tag.
 */
package ru.welsavia.channelone.tv1player.util

interface Logger {
    fun d(tag: String, message: String?)
    fun e(tag: String, message: String?)
    fun e(message: String?, throwable: Throwable?)
    fun w(tag: String, message: String?)
}
