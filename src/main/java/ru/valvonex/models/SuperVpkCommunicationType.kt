/*
 * Kinds of overlay communication, each tied to its string token; SuperVpkOverlay stores one in its
 * communication_type field.
 */
package ru.valvonex.models

import ru.valvonex.mapping.value.TokenizedEnum

enum class SuperVpkCommunicationType(
    override val token: String,
) : TokenizedEnum<SuperVpkCommunicationType> {
    INFORMER("informer"),
    FULLSCREEN("fullscreen"),
    UPDATE_AVAILABLE("update_available"),
    WHO_IS_WATCHING("who_is_watching"),
    WHO_IS_WATCHING_MOTIVATION("who_is_watching_motivation"),
    BOTTOM_SHEET("bottom_sheet"),
    LANDING("landing"),
}
