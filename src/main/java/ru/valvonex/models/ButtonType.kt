/*
 * Button kinds, each carrying the string token that stands for it.
 */
package ru.valvonex.models

import ru.valvonex.mapping.value.TokenizedEnum

enum class ButtonType(
    override val token: String
) : TokenizedEnum<ButtonType> {
    MAIN("main"),
    CANCEL("cancel"),
    LINK("link"),
}
