/*
 * Login join kinds, each carrying the lowercase string token returned by getToken.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum LoginJoinType implements TokenizedEnum<LoginJoinType> {

    IVI("ivi"),
    MSISDN("msisdn"),
    VERIMATRIX("verimatrix"),
    FACEBOOK("facebook"),
    VKONTAKTE("vkontakte"),
    TWITTER("twitter"),
    MAILRU("mailru"),
    YANDEX("yandex"),
    ODNOKLASSNIKI("odnoklassniki"),
    GOOGLEPLUS("googleplus");
    public final String Token;

    private LoginJoinType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    /**
     * There is no default constant, so this returns null.
     */
    @Override
    public LoginJoinType getDefault() {
        return null;
    }
}
