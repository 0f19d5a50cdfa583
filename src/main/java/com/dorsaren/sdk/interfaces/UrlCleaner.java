package com.dorsaren.sdk.interfaces;

import android.net.Uri;

/** The form of a segment address that is the same for every viewer (the segment's id among peers). */
public interface UrlCleaner {
    String cleanUrl(Uri uri);
}
