/*
 * Error result whose message is fixed to "not in cache".
 */
package ru.valvonex.mapi.result.error;

public class NotInCacheError<T> extends Error<T> {
    public NotInCacheError() {
        super("not in cache");
    }
}
