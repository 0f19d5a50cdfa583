/*
 * Asks a running music player to pause by broadcasting a pause command; the context must be
 * non-null.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.Intent;

public final class MediaUtils {
    public static void pauseExternalMusic(Context context) {
        Assert.assertNotNull(context);
        final Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);
    }
}
