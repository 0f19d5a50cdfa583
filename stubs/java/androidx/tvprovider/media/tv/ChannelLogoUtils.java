// Stand-in for androidx.tvprovider.media.tv.ChannelLogoUtils (androidx.tvprovider:tvprovider, not served by
// the registry): only storeChannelLogo, writing the bitmap to android.media.tv.TvContract's channel logo URI.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {
    private static final String TAG = "ChannelLogoUtils";

    private ChannelLogoUtils() {
    }

    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        boolean result = false;
        try (OutputStream outputStream = context.getContentResolver()
                .openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            if (outputStream != null) {
                result = logo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }
        } catch (IOException | RuntimeException e) {
            Log.i(TAG, "Failed to store the logo to the system content provider.", e);
        }
        return result;
    }
}
