/*
 * Function wrapper that passes each throwable to the reporter's report call.
 */
package ru.rustore.sdk.pay.internal

internal class ThrowableReporter(
    private val reporter: Reporter,
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        reporter.report(throwable)
    }
}
