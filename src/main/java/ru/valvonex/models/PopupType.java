package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Popup kind. No constants are named by the code, so a token reads as null.
 */
public enum PopupType implements TokenizedEnum<PopupType> {
    ;

    public final String Token;

    PopupType(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
