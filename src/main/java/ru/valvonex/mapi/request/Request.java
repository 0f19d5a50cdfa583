/*
 * Contract for a request that can run against the server with an error listener and can also be
 * read from or written to a memory cache and a persistent cache.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.RequestRetrier;

public interface Request<Result> {

    /**
     * Defaults to false; implementations override it to mark themselves.
     */
    default boolean isPivi() {
        return false;
    }

    Result doRequest(RequestRetrier.ErrorListener errorListener) throws IOException;

    void saveToCache(Result result);

    boolean isCacheUseful();

    Result fromMemCache();

    Result fromCache();

}
