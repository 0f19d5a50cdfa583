package ru.valvonex.models.adv;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Ad block kinds; the token, in lower case, names the block in ad requests.
 */
public enum AdvBlockType implements TokenizedEnum<AdvBlockType> {
    PREROLL("preroll"),
    MIDROLL("midroll"),
    PAUSEROLL("pauseroll"),
    POSTROLL("postroll"),
    POSTROLL_PAUSE("postroll_pause");

    public final String Token;

    AdvBlockType(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
