/*
 * Image kinds, each carrying its string token.
 */
package ru.valvonex.models

import ru.valvonex.mapping.value.TokenizedEnum

enum class SuperVpkImageType(
    override val token: String
) : TokenizedEnum<SuperVpkImageType> {
    CONTENT("content_img"),
    PROMO("promo_img");
}
