/*
 * Runs a DrmInitializer on the calling thread through the static initDrm helper and logs the
 * outcome. The AsyncTask subclass itself does no work, since doInBackground always throws.
 */
package ru.valvonex.player.adapter.drm;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.utils.Assert;

public class DrmInitializerTask extends AsyncTask<Void, Void, PlayerError> {

    /**
     * Requires a non-empty url and a non-null initializer, and returns the initializer's result
     * unchanged, null meaning success.
     */
    public static PlayerError initDrm(String url, final DrmInitializer initializer) {
        Assert.assertFalse(TextUtils.isEmpty(url));
        Assert.assertNotNull(initializer);
        try {
            PlayerError error = initializer.initDrm(url);
            Log.d("DRM", "DRM init for url \"" + url + "\" " + (error == null ? "was successfull" : "failed with error \"" + error + "\""));
            return error;
        } catch (Exception e) {
            Log.e("DRM", "" + e.getMessage());
            e.printStackTrace();
            return new CommonDrmError(CommonDrmError.TYPE_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected PlayerError doInBackground(Void... params) {
        throw new AbstractMethodError();
    }
}
