/*
 * Video quality of a product. UHD uses the token "4KHDR", which differs from its constant name.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ProductQuality implements TokenizedEnum<ProductQuality> {

    HD("HD"),
    SD("SD"),
    UHD("4KHDR"),
    UNKNOWN("");

    ProductQuality(String token) {
        this.Token = token;
    }

    public final String Token;

    @Override
    public String getToken() {
        return Token;
    }

    /**
     * Returns UNKNOWN, the constant whose token is empty. No other enum here overrides getDefault.
     */
    @Override
    public ProductQuality getDefault() {
        return UNKNOWN;
    }
}
