/*
 * Reads the SDK's view group afresh each time it is invoked.
 */
package tv.valvoro.ads

import android.view.ViewGroup

/**
 * Returns the view group of the SDK.
 */
class VtvAdSdkClosure1x1(private val sdk: VtvAdSdk) : () -> ViewGroup {
    override fun invoke(): ViewGroup = sdk.viewGroup
}
