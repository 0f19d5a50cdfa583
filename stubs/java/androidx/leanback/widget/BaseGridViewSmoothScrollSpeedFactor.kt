// Stand-in for leanback 1.1's BaseGridView.setSmoothScrollSpeedFactor/getSmoothScrollSpeedFactor,
// which the served leanback 1.0.0 does not have. The factor is kept on the view; 1.0.0's smooth
// scroller keeps its own fixed speed.
@file:JvmName("BaseGridViewSmoothScrollSpeedFactor")

package androidx.leanback.widget

private val smoothScrollSpeedFactors = java.util.WeakHashMap<BaseGridView, Float>()

var BaseGridView.smoothScrollSpeedFactor: Float
    get() = smoothScrollSpeedFactors[this] ?: 1f
    set(value) {
        smoothScrollSpeedFactors[this] = value
    }
