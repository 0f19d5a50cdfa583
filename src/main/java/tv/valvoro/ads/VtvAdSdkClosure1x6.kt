/*
 * Reads the context of the SDK's view group anew on each invocation.
 */
package tv.valvoro.ads

import android.content.Context

/**
 * Returns the context of the SDK's view group.
 */
class VtvAdSdkClosure1x6(private val sdk: VtvAdSdk) : () -> Context {
    override fun invoke(): Context = sdk.viewGroup.context
}
