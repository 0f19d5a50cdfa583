package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Watermark placement; a position this build does not know reads as UNKNOWN.
 */
public enum WatermarkPosition implements TokenizedEnum<WatermarkPosition> {
    UNKNOWN("unknown");

    public final String Token;

    WatermarkPosition(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public WatermarkPosition getDefault() {
        return UNKNOWN;
    }
}
