package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Device log setting; OFF unless the server names another.
 */
public enum LogMode implements TokenizedEnum<LogMode> {
    OFF("off");

    public final String Token;

    LogMode(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public LogMode getDefault() {
        return OFF;
    }
}
