/*
 * Marks PageElement text as either warning or standard; each constant carries the lowercase token
 * that getToken returns.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum TextType implements TokenizedEnum<TextType> {
    WARNING("warning"),
    STANDARD("standard");

    private final String mToken;

    TextType(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
