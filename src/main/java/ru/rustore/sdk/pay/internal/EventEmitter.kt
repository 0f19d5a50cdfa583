package ru.rustore.sdk.pay.internal

/**
 * Sends events of type T to whoever listens.
 */
internal interface EventEmitter<T>
