/*
 * Lists the broadcast states approved, running and completed by token. The token is exposed both
 * as the public Token field and through getToken, and getDefault yields null rather than any
 * constant.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BroadcastStatus implements TokenizedEnum<BroadcastStatus> {
    APPROVED("approved"),
    RUNNING("running"),
    COMPLETED("completed");

    public final String Token;

    BroadcastStatus(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public BroadcastStatus getDefault() {
        return null;
    }
}
