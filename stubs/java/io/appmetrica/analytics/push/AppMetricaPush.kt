// Stand-in for AppMetrica Push (io.appmetrica.analytics:push, not served): push activation does
// nothing here.
package io.appmetrica.analytics.push

import android.content.Context

object AppMetricaPush {
    @JvmStatic
    fun activate(context: Context) = Unit
}
