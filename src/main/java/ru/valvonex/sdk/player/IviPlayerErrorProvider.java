/*
 * Package-private converters that turn three error sources into IviPlayerError: MAPI retry
 * containers, player errors and JSON-RPC error objects. Each converter tags its result with its
 * own ErrorType.
 */
package ru.valvonex.sdk.player;

import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.error.PlayerError;

class IviPlayerErrorProvider {

    /**
     * A null container yields a MAPI error with code 0 and the message "MAPI"; otherwise the code
     * is read from the container's error enum.
     */
    static IviPlayerError from(RequestRetrier.MapiErrorContainer mapiErrorContainer) {
        return (mapiErrorContainer == null)
                ? new IviPlayerError(IviPlayerError.ErrorType.MAPI)
                : new IviPlayerError(IviPlayerError.ErrorType.MAPI,
                mapiErrorContainer.getErrorCode().ErrorCode, mapiErrorContainer.getMessage());
    }

    static IviPlayerError from(PlayerError playerError) {
        return (playerError == null)
                ? new IviPlayerError(IviPlayerError.ErrorType.PLAYER)
                : new IviPlayerError(IviPlayerError.ErrorType.PLAYER, playerError.id, playerError.toString());
    }

    static IviPlayerError from(ErrorObject error) {
        // Unlike the other two converters, a null input here gives an empty message rather than
        // the type name.
        return (error == null)
                ? new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC, 0, "")
                : new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC, error.code, error.message);
    }
}
