/*
 * Holds the cache metadata for one URL: its ETag, its lifetime, its session and the time these
 * were last set. Setting either the ETag or the lifetime resets the creation timestamp to now, so
 * the age of an entry is counted from its latest update. getContentValues flattens all five fields
 * into column-keyed values for a database row.
 */
package ru.valvonex.tools.cache;

import android.content.ContentValues;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.utils.DateUtils;

public class CacheInfo {
    private String mETag;
    private final String mUrl;
    private long mCreateTimeStamp;
    private long mLifeTime;
    private String mSession;

    public CacheInfo(final String url) {
        mUrl = url;
    }

    public void setETag(final String ETag) {
        mETag = ETag;
        // The timestamp is taken here so that expiry is measured from when this ETag arrived.
        mCreateTimeStamp = System.currentTimeMillis();
    }

    public void setCacheControl(final long cacheControl) {
        mLifeTime = cacheControl;
        mCreateTimeStamp = System.currentTimeMillis();
    }

    public String getETag() {
        return mETag;
    }

    public long getLifeTime() {
        return mLifeTime;
    }

    public long getCreateTimeStamp() {
        return mCreateTimeStamp;
    }

    /**
     * The URL passed to the constructor is the key that identifies this entry.
     */
    public String getKey() {
        return mUrl;
    }


    public ContentValues getContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("create_timestamp", mCreateTimeStamp);
        contentValues.put("url", mUrl);
        contentValues.put("e_tag", mETag);
        contentValues.put("life_time", mLifeTime);
        contentValues.put("session", mSession);
        return contentValues;
    }

    public void setSession(String session) {
        mSession = session;
    }

    @Override
    public @NotNull
    String toString() {
        // Lifetime is shown in seconds: 90000 prints as 90sec, and zero or negative prints as
        // 0sec.
        return " Url: " + mUrl +
                " CreatedTime: " + DateUtils.formatDate(mCreateTimeStamp, DateUtils.getShortIviTimeFormat()) +
                " ETAG: " + mETag +
                " LifeTime: " + (mLifeTime > 0 ? mLifeTime / 1000 : 0) + "sec" +
                " Session: " + mSession;
    }
}
