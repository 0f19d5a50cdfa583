/*
 * Names the stages of a playback session and sorts them into ad stages and content.
 */
package ru.valvonex.player.session;

public enum SessionStage{
    NONE,
    PREROLL,
    PAUSEROLL,
    MIDROLL,
    POSTROLL,
    CONTENT;

    public boolean isAdvStage() {
        switch (this) {
            case PREROLL:
            case PAUSEROLL:
            case MIDROLL:
            case POSTROLL:
                return true;

            // NONE counts as neither an ad stage nor content.
            case NONE:
            case CONTENT:
            default:
                return false;
        }
    }

    public boolean isContentStage() {
        return this == CONTENT;
    }
}
