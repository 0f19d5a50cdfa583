/*
 * Enumerates additional-data kinds, each constant carrying a lowercase snake_case token that
 * getToken returns; for example, SPORT_PREVIEW yields "sport_preview".
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum AdditionalDataType implements TokenizedEnum<AdditionalDataType> {

    TRAILER("trailer"),
    EDITORS_CHOICE("editors_choice"),
    SPORT_VOD_BROADCAST("sport_vod_broadcast"),
    SPORT_PREVIEW("sport_preview"),
    SPORT_OTHERS("sport_others");

    private final String mToken;

    AdditionalDataType(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
