/*
 * Lists the landing display modes, each paired with the token getToken returns. Tokens do not
 * always follow constant names: LIST_LANDING uses list_mp and TABLE_LANDING uses table.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum DisplayType implements TokenizedEnum<DisplayType> {
    TABLE_LANDING("table"),
    LIST_LANDING("list_mp"),
    SEGMENTED_LANDING("segmented"),
    UPSALE_LANDING("upsale"),
    SPECIAL_OFFER_WITH_IMAGE("special_offer_with_image"),
    SPECIAL_OFFER_WITHOUT_IMAGE("special_offer_without_image"),

    ;

    private DisplayType(String token) {
        mToken = token;
    }

    private final String mToken;

    public String getToken() {
        return mToken;
    }
}
