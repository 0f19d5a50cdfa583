/*
 * Single-argument callback whose behavior is picked by classId. Value 0 applies a captured HTTP
 * client configuration block to the given HttpClientConfig, and any other value shows a received
 * Bitmap as the image of a captured fragment's details row.
 */
package com.misavel.prevention

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import io.ktor.client.HttpClientConfig
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

public class W6Lambda0(val classId: Int, val capturedValue: Any?) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (classId) {
            0 -> {
                // capturedValue and arg must have the types this branch expects, or the casts
                // throw ClassCastException.
                val configBlock = capturedValue as HttpClientConfigBlock
                val config = arg as HttpClientConfig<*>
                configBlock.invoke(config)
            }
            else -> {
                val fragment = capturedValue as TvTelecastDetailsFragment
                val bitmap = arg as Bitmap
                val detailsOverviewRow = fragment.getDetailsOverviewRow()
                val context = fragment.requireContext()
                detailsOverviewRow.imageDrawable = BitmapDrawable(context.resources, bitmap)
            }
        }
    }
}
