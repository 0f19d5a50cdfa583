/*
 * Status of a billing object: new, ok, fail, cancel, repeat or refund, each paired with its
 * lowercase token. The purchase and status models below read it from their "status" key.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BillingObjectStatus implements TokenizedEnum<BillingObjectStatus> {
    NEW("new"),
    OK("ok"),
    FAIL("fail"),
    CANCEL("cancel"),
    REPEAT("repeat"),
    REFUND("refund");

    BillingObjectStatus(final String token) {
        this.mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    private final String mToken;
}
