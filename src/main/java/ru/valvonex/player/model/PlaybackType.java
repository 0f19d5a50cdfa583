/*
 * Lists playback kinds whose token is the constant's own name, falls back to VIDEO, and maps the
 * two offline kinds to their subtitle variants.
 */
package ru.valvonex.player.model;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PlaybackType implements TokenizedEnum<PlaybackType> {
    TRAILER,
    SERIAL,
    COLLECTION,
    VIDEO,
    OFFLINE,
    OFFLINE_SERIAL,
    OFFLINE_WITH_SUB,
    OFFLINE_SERIAL_WITH_SUB;

    @Override
    public String getToken() {
        return this.name();
    }

    @Override
    public PlaybackType getDefault() {
        return VIDEO;
    }

    /**
     * Only OFFLINE and OFFLINE_SERIAL change; VIDEO or an already-subtitled type returns itself.
     */
    public PlaybackType getTypeWithSubtitles() {
        if (this == OFFLINE) return OFFLINE_WITH_SUB;
        else if (this == OFFLINE_SERIAL) return OFFLINE_SERIAL_WITH_SUB;
        else return this;
    }
}
