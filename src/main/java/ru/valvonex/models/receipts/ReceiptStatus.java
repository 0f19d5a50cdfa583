/*
 * Receipt status values, each built with the string token it carries.
 */
package ru.valvonex.models.receipts;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ReceiptStatus implements TokenizedEnum<ReceiptStatus>{
    OK("ok"),
    REFUND("refund");

    public final String Token;

    ReceiptStatus(String token) {
        Token = token;
    }

    /**
     * Returns that token, e.g. REFUND gives "refund"; a new constant must pass its own token.
     */
    @Override
    public String getToken() {
        return Token;
    }
}
