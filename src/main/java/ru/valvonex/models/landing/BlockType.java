/*
 * Lists the landing block kinds. Each constant keeps a token, returned by getToken, that is the
 * lowercase form of its name.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BlockType implements TokenizedEnum<BlockType> {
    MAIN("main"),
    ADDITIONAL("additional"),
    TUTORIAL("tutorial"),
    ;

    private BlockType(String token) {
        mToken = token;
    }

    private final String mToken;

    public String getToken() {
        return mToken;
    }

}
