package ru.ralveto.sdk

/**
 * Success flag or error of an SDK step such as the KFP check.
 */
typealias GidSdkCallback = (Boolean, Throwable?) -> Unit
