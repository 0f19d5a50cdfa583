/*
 * Enumerates confirmation code delivery methods, each exposing a string token via getToken;
 * getDefault returns SMS.
 */
package ru.valvonex.models.phone;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Способы доставки кода подтверждения номера телефона.
 */

public enum DeliveryMethod implements TokenizedEnum<DeliveryMethod> {

    CALL("call"),
    SMS("sms"),
    MOBILE_ID("mobile_id"),
    /**
     * Shares the token "sms" with SMS, so the token alone does not tell these two apart.
     */
    SMS_CHANGE_AUTH_INFO("sms");

    private final String mToken;

    DeliveryMethod(final String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public DeliveryMethod getDefault() {
        return SMS;
    }
}
