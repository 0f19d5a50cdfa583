/*
 * Describes what the player should open: a remote URL or local path with its format, language,
 * offset, cache settings and chosen localization and subtitle ids. newUrl delegates to newPath
 * with offset -1, so the offset alone tells remote (-1) from local (0 or more). checkIsUrlExpired
 * probes remote URLs on a worker pool and caches the outcome in two volatile flags, so later
 * checks answer without network calls. Equality compares url, resolved format and language only.
 */
package ru.valvonex.models.files;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.File;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public final class VideoUrl extends BaseValue {
    @Value
    public String url;

    @Value
    public String cachePath;

    @Value
    public boolean useDownloadsDb;

    @Value
    public String contentFormat;

    @Value
    public int offset;

    @Value
    public String contentLanguage;

    /**
     * Set once a probe gets 410; after that every check reports expired immediately.
     */
    @Value
    public volatile boolean isExpired;

    @Value
    public int localizationId;

    @Value
    public int subtitlesId;

    /**
     * Set after a 200 response; once true, every later check reports valid at once.
     */
    private volatile boolean mIsValid;

    public static VideoUrl newUrl(final String url, final String contentFormat, final String contentLanguage) {
        return newPath(url, contentFormat, -1, contentLanguage, null, false);
    }

    public static VideoUrl newPath(final String path, final String contentFormat, final int offset, final String contentLanguage, final String cachePath, boolean useDownloadsDb) {
        // A null or empty path reports an assertion failure and yields null instead of an object.
        if (TextUtils.isEmpty(path)) {
            Assert.fail("Url must not be null! " + path + " format: " + contentFormat + " offset: " + offset + " lang:" + contentLanguage + " cache:" + cachePath);
            return null;
        }
        final VideoUrl videoUrl = new VideoUrl();
        if (cachePath != null) {
            // cachePath and useDownloadsDb are stored only when a cache path is given, and that
            // path must already exist on disk.
            Assert.assertTrue("cache path must be exists:\n" + cachePath, new File(cachePath).exists());
            videoUrl.cachePath = cachePath;
            videoUrl.useDownloadsDb = useDownloadsDb;
        }
        videoUrl.url = path;
        videoUrl.contentFormat = contentFormat;
        videoUrl.offset = offset;
        videoUrl.contentLanguage = contentLanguage;
        return videoUrl;
    }

    public boolean isLocal() {
        // Any offset of 0 or more counts as local; newUrl always sets -1.
        return offset > -1;
    }

    /**
     * Async check url expired.
     */
    public void checkIsUrlExpired(final int timeoutInSec, final VideoUrlExpiredCheckListener listener) {
        // Cached and local cases call the listener on the caller's thread. Otherwise the listener
        // is called later from a worker thread.
        if (mIsValid || isLocal()) {
            listener.onVideoUrlValid(url);
            return;
        }
        if (isExpired) {
            listener.onVideoUrlExpired();
            return;
        }
        ThreadUtils.getUnboundWorkerPool().submit(() -> {
            final String widevinelessUrl = url.replace("widevine://", "http://");
            final Pair<Integer, String> res = NetworkUtils.resolveUrl(widevinelessUrl, true, timeoutInSec);
            final int statusCode = res.first;
            // A 410 marks the URL expired for good. A 200 marks it valid and passes on the URL
            // that resolveUrl returned. Any other code, for example 404 or 500, goes to
            // onHttpErrorCode without changing either flag.
            if (statusCode == 410) {
                isExpired = true;
                listener.onVideoUrlExpired();
            } else if (statusCode == 200) {
                mIsValid = true;
                listener.onVideoUrlValid(res.second);
            } else {
                listener.onHttpErrorCode(statusCode);
            }
        });
    }

    public interface VideoUrlExpiredCheckListener {
        void onVideoUrlExpired();
        void onVideoUrlValid(final String checkedUrl);
        void onHttpErrorCode(final int errorCode);
    }

    @Override
    public String toString() {
        return (isLocal() ? "Path: " : "Url: ") + url + (contentFormat != null ? " of type " + contentFormat : " of unknown type") + " language: " + (contentLanguage != null ? contentLanguage : "default") + (cachePath == null ? "" : " cachePath=" + cachePath);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof VideoUrl) {
            final VideoUrl videoUrl = (VideoUrl) o;
            // Formats compare by their resolved ContentFormat, so two different names that resolve
            // to the same format count as equal.
            return TextUtils.equals(url, videoUrl.url)
                    && (ContentFormat.fromName(contentFormat) == ContentFormat.fromName(videoUrl.contentFormat))
                    && TextUtils.equals(contentLanguage, videoUrl.contentLanguage);
        }
        return false;
    }
}
