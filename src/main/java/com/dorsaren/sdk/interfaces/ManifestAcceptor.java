package com.dorsaren.sdk.interfaces;

import android.net.Uri;

/** Whether an address is a manifest the core should know about. */
public interface ManifestAcceptor {
    boolean acceptManifest(Uri uri);
}
