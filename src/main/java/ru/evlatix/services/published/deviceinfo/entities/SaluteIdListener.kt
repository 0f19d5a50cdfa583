/*
 * Callback fired on each salute id event, and it receives no argument.
 */
package ru.evlatix.services.published.deviceinfo.entities

fun interface SaluteIdListener {
    fun onSaluteId()
}
