/*
 * Lists the outcomes a login attempt can report, each paired with a readable text kept in a
 * private field.
 */
package com.misavel.prevention.mobile_kit

enum class KfpLoginResult(private val value: String) {
    UNKNOWN_ERROR("Unknown error"),
    SUCCESS("Success"),
    INCORRECT_LOGIN("Incorrect login"),
    INCORRECT_PASSWORD("Incorrect password"),
    DROP_CONNECTION("Drop connection"),
    CLOSE_APPLICATION("Close application"),
    AUTH_TIMEOUT("Time out authorization"),
    ;
}
