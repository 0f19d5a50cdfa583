/*
 * Ownership kind, eternal or temporal, keyed by lowercase token. IviPurchase.isEternal and
 * isTemporal test it, and isExpired applies only to TEMPORAL.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum OwnershipType implements TokenizedEnum<OwnershipType> {
    ETERNAL("eternal"),
    TEMPORAL("temporal");

    OwnershipType(final String token) {
        this.mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    private final String mToken;
}
