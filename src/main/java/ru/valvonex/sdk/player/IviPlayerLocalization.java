/*
 * Immutable description of a playback localization: numeric id, language code, display name, its
 * non-null array of qualities, and a forced timed-text track that is not marked non-null.
 */
package ru.valvonex.sdk.player;

import androidx.annotation.NonNull;

public final class IviPlayerLocalization {

    public final int Id;

    public final String LangCode;

    public final String Name;

    @NonNull
    public final IviPlayerQuality[] Qualities;

    public final IviPlayerTimedText ForcedTimedText;

    public IviPlayerLocalization(final int id, final String langCode, final String name,
                                 @NonNull final IviPlayerQuality[] qualities,
                                 final IviPlayerTimedText forcedTimedText) {
        Id = id;
        LangCode = langCode;
        Name = name;
        Qualities = qualities;
        ForcedTimedText = forcedTimedText;
    }

    /**
     * Returns only Name, which may itself be null.
     */
    @Override
    public String toString() {
        return Name;
    }
}
