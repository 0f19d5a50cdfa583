package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Kind of unfinished content. No constants are named by the code, so a token reads as null.
 */
public enum UnfinishedType implements TokenizedEnum<UnfinishedType> {
    ;

    public final String Token;

    UnfinishedType(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
