/*
 * Immutable error value made of a category, a numeric code and a message. Shared predefined
 * instances cover common player, location and content failures. Every predefined instance uses
 * code 0, so the code alone cannot tell them apart; only the type, the message or the reference
 * can.
 */
package ru.valvonex.sdk.player;

public final class IviPlayerError {

    /**
     * Source category of the error; no predefined instance here uses NONE.
     */
    public enum ErrorType {
        NONE,
        UNKNOWN,
        COMMON,
        MAPI,
        JSON_RPC,
        CONTENT,
        PLAYER
    }

    public static final IviPlayerError UNKNOWN_ERROR = new IviPlayerError(ErrorType.UNKNOWN);
    public static final IviPlayerError PLAYER_MISSING_CONTEXT_ERROR = new IviPlayerError(ErrorType.PLAYER,
            0, "Failed to obtain context");

    public static final IviPlayerError INVALID_LOCATION = new IviPlayerError(ErrorType.COMMON,
            0, "Invalid location!");

    public static final IviPlayerError TRAILERS_FOR_CONTENT_IS_UNAVAILABLE = new IviPlayerError(ErrorType.CONTENT,
            0, "Trailers for content is unavailable!");
    public static final IviPlayerError CONTENT_FOR_CAST_IS_UNAVAILABLE = new IviPlayerError(ErrorType.CONTENT,
            0, "Content for cast is unavailable!");
    public static final IviPlayerError CONTENT_FOR_CAST_CHECKING_FAILED = new IviPlayerError(ErrorType.CONTENT,
            0, "Content for cast checking failed!");
    public static final IviPlayerError VIDEO_RELOADING_FAILED = new IviPlayerError(ErrorType.CONTENT,
            0, "Video reloading failed!");
    public static final IviPlayerError PURCHASE_NEEDED = new IviPlayerError(ErrorType.CONTENT,
            0, "Content must be purchased!");

    /**
     * Public final fields with capitalised names, each assigned once in the constructor.
     */
    public final ErrorType Type;
    public final int Code;
    public final String Message;

    /**
     * Uses code 0 and the constant's name as the message, so UNKNOWN_ERROR has the message
     * "UNKNOWN".
     */
    public IviPlayerError(final ErrorType type) {
        this(type, 0, type.name());
    }

    public IviPlayerError(final ErrorType type, final int code, final String message) {
        Type = type;
        Code = code;
        Message = message;
    }
}
