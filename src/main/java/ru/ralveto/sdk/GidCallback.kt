package ru.ralveto.sdk

/**
 * Result or error of a request run through GidSdk.execute.
 */
typealias GidCallback = (Any?, Throwable?) -> Unit
