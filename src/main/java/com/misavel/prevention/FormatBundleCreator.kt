/*
 * Rebuilds a Format from a Bundle through Format.CREATOR. It accepts a value only when it is a
 * non-negative Long; other types throw on the cast.
 */
package com.misavel.prevention

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.yandex.div.internal.parser.ValueValidator

public class FormatBundleCreator : com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable>,
    ValueValidator<Any> {

    override fun fromBundle(bundle: Bundle): Bundleable {
        return Format.CREATOR.fromBundle(bundle)
    }

    override fun isValid(value: Any): Boolean {
        val longValue = value as Long
        return longValue >= 0
    }
}
