/*
 * Enumerates payment methods, each holding the string token that getToken returns, and sorts them
 * into fixed public arrays by kind: personal account, store, card and card binding.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Способ оплаты как его описывает сервер ivi
 */
public enum PsMethod implements TokenizedEnum<PsMethod> {

    IVI("ivi"),
    CERTIFICATE("certificate"),
    CARD("card"),
    QIWI("qiwi"),
    IOS("ios"),
    SBERPAY("sberpay"),
    ANDROID("android"),
    YANDEX("yandex"),
    SMS("sms"),
    WINDOWS("windows"),
    // Apple pay
    APPLE_PAY("tap_to_pay"),
    EXTERNAL("external");

    public static final PsMethod[] PERSONAL_ACCOUNT_PS_METHODS = {IVI};

    public static final PsMethod[] STORE_PS_METHODS = {IOS, ANDROID, WINDOWS, EXTERNAL};

    public static final PsMethod[] CARD_PS_METHODS = {CARD, SBERPAY, QIWI, YANDEX, APPLE_PAY};

    /**
     * The groups overlap: CARD and SBERPAY are also in CARD_PS_METHODS and IVI is in
     * PERSONAL_ACCOUNT_PS_METHODS, while SMS and CERTIFICATE appear only here.
     */
    public static final PsMethod[] BIND_CARD_PS_METHODS = {CARD, SBERPAY, IVI, SMS, CERTIFICATE};

    private final String mToken;

    PsMethod(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
