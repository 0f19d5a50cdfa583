/*
 * Episode ordering, either straight or reversed, where each constant holds a short token that
 * getToken returns.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum EpisodeSortOrder implements TokenizedEnum<EpisodeSortOrder> {

    STRAIGHT("st"),
    REVERSED("re");

    private final String mToken;

    EpisodeSortOrder(final String token) {
        this.mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
