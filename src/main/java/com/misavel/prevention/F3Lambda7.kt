/*
 * VPN-connection callback following the same rules. A terminal result completes the shared
 * deferred and, while timedOut is false, removes the VPN Init marker from missing. The kfp
 * argument is accepted but not stored.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.VpnConnectionResult
import kotlinx.coroutines.CompletableDeferred

internal class F3Lambda7(
    private val timedOut: AtomicBoolean,
    private val missing: LinkedHashSet<KfpResult>,
    private val deferred: CompletableDeferred<KfpResult>,
    @Suppress("unused") kfp: KfpServiceImpl,
) : (VpnConnectionResult) -> Unit {
    override fun invoke(result: VpnConnectionResult) {
        when (result) {
            is VpnConnectionResult.Init,
            is VpnConnectionResult.DisabledInConfig,
            is VpnConnectionResult.BadRegion -> {
                if (!timedOut.value) {
                    missing.remove(VpnConnectionResult.Init.INSTANCE)
                }

                // Completion happens whether or not timedOut is set; only the set update is
                // skipped.
                deferred.complete(result)
            }
            else -> Unit
        }
    }
}
