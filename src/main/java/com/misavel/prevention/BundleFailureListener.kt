/*
 * Implements three callbacks. A failure listener picks its log message by the constructor id, a
 * Bundle creator delegates to HeartRating, and a validator accepts non-negative Long values.
 */
package com.misavel.prevention

import android.os.Bundle
import android.util.Log
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.HeartRating
import com.google.android.gms.tasks.OnFailureListener
import com.yandex.div.internal.parser.ValueValidator
import timber.log.Timber

public class BundleFailureListener(private val id: Int) : com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable>,
    OnFailureListener, ValueValidator<Any> {



    override fun onFailure(e: Exception) {
        // Only id 2 logs a settings fetch error with the exception attached. Every other id,
        // including 0 or negative ones, logs a credentials message through Timber at debug level.
        when (this.id) {
            2 -> {
                Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            }
            else -> {
                Timber.d("Couldn't save credentials: " + e.localizedMessage)
            }
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return HeartRating.CREATOR.fromBundle(bundle)
    }

    override fun isValid(value: Any): Boolean {
        // Zero passes and -1 fails; a non-Long throws on the cast.
        val longValue = value as Long
        return longValue >= 0
    }
}
