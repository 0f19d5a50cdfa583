package ru.rustore.sdk.pay.internal

/**
 * Runs purchases paid through ERIP; errors go to the reporter.
 */
internal class EripPurchaseInteractor(val errorReporter: ErrorReporter)
