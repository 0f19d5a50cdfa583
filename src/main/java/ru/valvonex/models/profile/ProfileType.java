package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Profile kinds; only ADULT is named by the code.
 */
public enum ProfileType implements TokenizedEnum<ProfileType> {
    ADULT("adult");

    public final String Token;

    ProfileType(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
