/*
 * Names the kinds of subscription page elements by hyphenated tokens; PageElement.element_type
 * holds one, and General.pageElements lists those elements for SubscriptionsInfo.general.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ElementType implements TokenizedEnum<ElementType> {
    STATUS("subscription-status"),
    STATUS_SHORT("subscription-status-short"),
    COMMENT("subscription-comment"),
    GENERAL_STATUS("general-subscription-status"),
    GENERAL_BUTTON_LABEL("general-subscription-button-label"),
    LANDING_SUBSCRIPTION_INFO("landing-subscription-info");

    private final String mToken;

    ElementType(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
