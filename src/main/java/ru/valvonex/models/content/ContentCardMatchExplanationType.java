/*
 * Names the two kinds of match explanation and keeps, for each, the fixed token string that
 * getToken hands back for it.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ContentCardMatchExplanationType implements TokenizedEnum<ContentCardMatchExplanationType> {
    REASONS("reasons"),
    SYNOPSIS("synopsis"),;

    private final String mToken;

    ContentCardMatchExplanationType(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
