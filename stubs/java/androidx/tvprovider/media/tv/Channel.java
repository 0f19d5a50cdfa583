// Stand-in for androidx.tvprovider.media.tv.Channel (androidx.tvprovider:tvprovider, not served by the
// registry): only the members the app calls; values are android.media.tv.TvContract.Channels columns.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

public final class Channel {
    private final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    public long getId() {
        Long id = values.getAsLong(TvContract.Channels._ID);
        return id == null ? -1 : id;
    }

    public String getDisplayName() {
        return values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    public ContentValues toContentValues() {
        ContentValues result = new ContentValues(values);
        result.remove(TvContract.Channels._ID);
        return result;
    }

    /** Reads the columns the cursor holds; the others stay unset. */
    public static Channel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        int index = cursor.getColumnIndex(TvContract.Channels._ID);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(TvContract.Channels._ID, cursor.getLong(index));
        }
        String[] stringColumns = {
            TvContract.Channels.COLUMN_TYPE,
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            TvContract.Channels.COLUMN_APP_LINK_INTENT_URI
        };
        for (String column : stringColumns) {
            index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) {
                values.put(column, cursor.getString(index));
            }
        }
        return new Channel(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setConfigurationDisplayOrder(int order) {
            // The provider knows this column from Android 11 on, as the library writes it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                values.put(TvContractCompat.Channels.COLUMN_CONFIGURATION_DISPLAY_ORDER, order);
            }
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
