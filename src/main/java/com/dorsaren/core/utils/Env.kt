/*
 * Opens the bundled certificate.bks asset as a stream; callers must close it.
 */
package com.dorsaren.core.utils

import android.content.Context
import java.io.InputStream

class Env(val context: Context) {

    fun openAsset(): InputStream {
        return context.assets.open("certificate.bks")
    }
}
