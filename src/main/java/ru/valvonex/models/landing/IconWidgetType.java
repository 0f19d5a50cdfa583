/*
 * Lists the kinds of landing icon entry, each with the token getToken returns; the tokens are the
 * lowercase constant names.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum IconWidgetType implements TokenizedEnum<IconWidgetType> {
    ICON("icon"),
    PICTURE("picture"),
    BADGE("badge");

    IconWidgetType(String token) {
        mToken = token;
    }

    private final String mToken;

    @Override
    public String getToken() {
        return mToken;
    }
}
