/*
 * Immutable result of loading one url: the raw bytes, plus the server's ETag and cache-control
 * values when the four-argument constructor supplies them. The two-argument constructor leaves
 * both of those null, and both constructors leave the error message null.
 */
package ru.valvonex.mapping.value;

public final class ResponseData {
    private final String mUrl;
    private final byte[] mData;
    private final String mErrorMessage;
    private final String mETag;
    private final String mCacheControl;

    public ResponseData(byte[] data, String url) {
        mData = data;
        mUrl = url;
        mErrorMessage = null;
        mETag = null;
        mCacheControl = null;
    }

    public ResponseData(byte[] data, String url, String eTag, String cacheControl) {
        mData = data;
        mETag = eTag;
        mCacheControl = cacheControl;
        mUrl = url;
        mErrorMessage = null;
    }

    public byte[] getData() {
        return mData;
    }


    public String getUrl() {
        return mUrl;
    }

    public String getETag() {
        return mETag;
    }

    public String getCacheControl() {
        return mCacheControl;
    }

    @Override
    public String toString() {
        // Produces a log line such as "<url> result: 512 bytes, ETag: null, cache-control: null".
        // When the data array is null, the error message is printed in place of the byte count.
        return mUrl + " result: "
                + ((mData == null) ? mErrorMessage :
                mData.length + " bytes, ETag: " + mETag + ", cache-control: " + mCacheControl);
    }
}
