/*
 * Supplies the fixed debug text logged for each incoming salute id callback.
 */
package ru.evlatix.services.published.deviceinfo

internal object SaluteIdLogMessage: () -> String{
    override fun invoke(): String {
        return "on salute id"
    }
}
