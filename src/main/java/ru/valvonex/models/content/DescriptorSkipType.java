/*
 * Kinds of skippable marker, intro and recap, each carrying the string token that getToken
 * returns.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum DescriptorSkipType implements TokenizedEnum<DescriptorSkipType> {
    INTRO("intro"),
    REСAP("recap");

    public final String Token;

    DescriptorSkipType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
