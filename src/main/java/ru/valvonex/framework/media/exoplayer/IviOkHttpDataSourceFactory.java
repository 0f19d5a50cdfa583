/*
 * Produces ExoPlayer HTTP data sources backed by OkHttp, all sharing the call factory, user agent,
 * cache control and optional transfer listener fixed at construction. The ExoPlayer base factory
 * keeps the default request properties and calls createDataSourceInternal for each new source, so
 * all per-source setup lives in that one method.
 */
package ru.valvonex.framework.media.exoplayer;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.CacheControl;
import okhttp3.Call;

public class IviOkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final Call.Factory mCallFactory;
    private final String mUserAgent;
    private final TransferListener mListener;
    private final CacheControl mCacheControl;

    /**
     * @param callFactory A {@link Call.Factory} (typically an {@link okhttp3.OkHttpClient}) for use by the sources
     *     created by the factory.
     */
    @SuppressWarnings("SameParameterValue")
    public IviOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
            TransferListener listener, CacheControl cacheControl) {
        this.mCallFactory = callFactory;
        this.mUserAgent = userAgent;
        this.mListener = listener;
        this.mCacheControl = cacheControl;
    }

    @Override
    protected OkHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        // The base factory supplies defaultRequestProperties, so headers set on it apply to every
        // source built here, and the same call factory is reused for all of them.
        OkHttpDataSource dataSource =
                new OkHttpDataSource(mCallFactory, mUserAgent, mCacheControl, defaultRequestProperties);
        // The listener is optional: with null the source is returned without one, so its transfers
        // go unreported.
        if (mListener != null) {
            dataSource.addTransferListener(mListener);
        }
        return dataSource;
    }
}
