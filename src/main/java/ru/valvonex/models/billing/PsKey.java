package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Payment system key. No constants are named by the code, so a token reads as null.
 */
public enum PsKey implements TokenizedEnum<PsKey> {
    ;

    public final String Token;

    PsKey(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
