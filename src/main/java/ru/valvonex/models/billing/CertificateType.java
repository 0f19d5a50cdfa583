package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Certificate kind. No constants are named by the code, so a token reads as null.
 */
public enum CertificateType implements TokenizedEnum<CertificateType> {
    ;

    public final String Token;

    CertificateType(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
