/*
 * Bonus state of a billing operation. Each constant carries the lowercase token that getToken
 * returns for matching.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BillingBonusStatus implements TokenizedEnum<BillingBonusStatus> {
    NEW("new"), OK("ok"), FAIL("fail"), NONE("none");

    BillingBonusStatus(final String token) {
        this.Token = token;
    }

    public final String Token;

    @Override
    public String getToken() {
        return Token;
    }
}
